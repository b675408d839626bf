/*
 * Runs the actual deletion for ClearCacheCmd off the main thread. It removes each named folder
 * under the base path plus the log directory, then the loose files directly in the base path and
 * in image_tmp on external storage. It returns 200 when every step finishes and -1 as soon as one
 * throws.
 */
package com.dortato.controller.b.notify;

import android.os.Environment;

import org.belveto.framework.controller.util.misc.StorageUtil;
import org.belveto.framework.controller.util.imp.log.LogConfig;
import org.belveto.framework.controller.util.imp.log.Logger;

import java.io.File;
import java.util.List;

import org.belveto.framework.model.controlMode.imp.ComplexCmd.OnRunInNewThread;

final class ClearCacheTask implements OnRunInNewThread {

	final ClearCacheCmd owner;

	private final String dirPath;

	private final List fileNames;

	ClearCacheTask(ClearCacheCmd clearCacheCmd,List list,String path) {
		owner = clearCacheCmd;
		dirPath = path;
		fileNames= list;
	}

	private Integer clearCacheDirs() {
		try {


			for (int i = 0; i < fileNames.size(); i++) {
				// For example, base "/x/" and the name "cache" give "/x/cache".
				File file = new File(dirPath+(String) fileNames.get(i));
				owner.deleteRecursively(file);
				
				//清除日志
				File logFile = new File(LogConfig.logDirectory);
				// This runs on every pass; after the first pass the log directory is gone, so
				// later calls find nothing to delete.
				owner.deleteRecursively(logFile);
			}
			
			File dir = new File(dirPath);
			if (dir.isDirectory()) {
				File files[] = dir.listFiles();
				for (int i = 0; i < files.length; i++) {
					// Only plain files at this level are removed; subfolders other than the named
					// ones stay.
					if (!files[i].isDirectory()) {
						files[i].delete();
					}
				}
			}
			String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"image_tmp";
			// image_tmp is only touched while external storage is mounted.
			if (StorageUtil.isExternalStorageMounted()) {
				File file = new File(filePath);
				if (file.exists()&&file.isDirectory()) {
					File files[] = file.listFiles();
					for (int i = 0; i < files.length; i++) {
						if (!files[i].isDirectory()) {
							files[i].delete();
						}
					}
				}
			}
			
			return 200;
		} catch (Exception e) {
			Logger.logException(e);
		}
		return -1;
	}

	@Override
	public Object run(Object obj) {
		return clearCacheDirs();
	}
}
