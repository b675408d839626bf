package com.dortato.controller.recoder.cache;

import java.io.File;

import org.belveto.framework.controller.util.misc.StorageUtil;

/**
 * Opens the files the audio cache writes.
 */
final class CacheStore {

	/**
	 * @return the file, created with its folders, or null when it can't be made
	 */
	static File openFile(String absPath) {
		return StorageUtil.getFile(absPath);
	}
}
