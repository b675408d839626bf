/*
 * Reads a cache file back as a UTF-8 string: a four-byte big-endian length, then that many bytes,
 * the layout CacheFileWriter writes. Returns null when external storage isn't mounted, or when
 * opening, reading or decoding the file throws.
 */
package com.dortato.controller.support.cache;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.belveto.framework.controller.util.misc.StorageUtil;
import org.belveto.framework.controller.util.imp.log.Logger;

public final class CacheFileReader {

	public static String readString(final File file) {
		String result = null;
		if (StorageUtil.isExternalStorageMounted()) {

			DataInputStream dis = null;

			try {
				dis = new DataInputStream(new FileInputStream(file));
				// 读取到文件长度
				final int length = dis.readInt();
				final byte[] data = new byte[length];
				dis.readFully(data, 0, data.length);

				result = new String(data, "UTF-8");

			} catch (final Exception e) {
				Logger.logException(e);
				return null;
			} finally {
				if (dis != null) {
					try {
						dis.close();
					} catch (final IOException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
		return result;
	}
}
