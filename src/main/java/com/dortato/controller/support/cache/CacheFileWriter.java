/*
 * Writes a byte array to a cache file on its own thread. run finds the file under
 * FileCache.cacheDir with a .dat suffix, creating parent folders and the file if absent. It then
 * writes the array length as an int, followed by the bytes. Nothing is written when external
 * storage isn't mounted, and failures are logged, not thrown.
 */
package com.dortato.controller.support.cache;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.belveto.framework.controller.util.misc.StorageUtil;
import org.belveto.framework.controller.util.imp.log.Logger;

public final class CacheFileWriter extends Thread {

	private byte[] data = null;
	private String fileName = null;

	public CacheFileWriter(final byte[] data, final String fileName) {
		this.data = data;
		this.fileName = fileName;
	}

	private static File fileFor(final String fileName) {
		final String path = FileCache.cacheDir + fileName + ".dat";

		File file = new File(path);
		try {
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
		} catch (final Exception e) {
			Logger.logException(e);
			// A null file tells run to skip writing.
			file = null;
		}
		return file;
	}

	@Override
	public final void run() {
		if (StorageUtil.isExternalStorageMounted()) {

			final File file = fileFor(fileName);
			if (file != null) {
				DataOutputStream dos = null;
				try {
					final int len = data.length;
					dos = new DataOutputStream(new FileOutputStream(file));
					dos.writeInt(len);
					dos.write(data);
					dos.flush();

				} catch (final Exception e) {
					Logger.logException(e);
				} finally {
					try {
						if (dos != null) {
							dos.close();
						}
					} catch (final IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
