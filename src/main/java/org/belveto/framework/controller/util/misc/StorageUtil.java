package org.belveto.framework.controller.util.misc;

import android.os.Environment;

public final class StorageUtil {

	/**
	 * 检测sdcard是否可用。
	 * 
	 * @return true为可用，否则为不可用。
	 */
	public static boolean isExternalStorageMounted() {
		// Only the fully mounted state counts, so read-only media returns false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

}
