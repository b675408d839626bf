/*
 * Checks whether external storage is mounted. Only then does it create a file and its missing
 * parent directories at an absolute path. It returns null when storage is unmounted, the path is
 * null or creation throws.
 */
package org.belveto.framework.controller.util.misc;

import android.os.Environment;

import java.io.File;

public final class StorageUtil {

	/**
	 * 检测sdcard是否可用。
	 * 
	 * @return true为可用，否则为不可用。
	 */
	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 取得路径对应的文件，sdcard可用时建好上级目录和文件。
	 * 
	 * @param absPath 文件的绝对路径
	 * @return 文件，sdcard不可用或创建失败时为null。
	 */
	public static File getFile(String absPath) {
		if (absPath == null || !isExternalStorageMounted()) {
			return null;
		}
		try {
			File file = new File(absPath);
			File parent = file.getParentFile();
			// Parent directories are made first because createNewFile needs its directory to
			// exist.
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			return file;
		} catch (Exception e) {
			return null;
		}
	}

}
