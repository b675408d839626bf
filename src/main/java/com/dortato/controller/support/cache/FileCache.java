/*
 * Maps cache names to .dat files in the app directory's cache folder. saveAsync starts a writer
 * thread only for non-empty data and returns before the write finishes. loadText reads the file
 * back, or returns null if it doesn't exist.
 */
package com.dortato.controller.support.cache;

import com.dortato.controller.globle.MYApplication;

import java.io.File;

public final class FileCache {
	public final static String cacheDir = MYApplication.APP_DIR + File.separator +  "cache" + File.separator ;
	
	public static void saveAsync(final byte[] data, final String name) {
		if ((data != null) && (data.length > 0)) {
			final CacheFileWriter writer = new CacheFileWriter(data, name);
			writer.start();
		}
	}

	public static String loadText(final String name) {
		final String filePath = FileCache.cacheDir + name + ".dat";
		final File file = new File(filePath);
		if (file.exists()) {
			final String result = CacheFileReader.readString(file);
			return result;
		}
		return null;
	}

}
