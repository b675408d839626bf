/*
 * Reads an input stream to its end in 2048-byte chunks and returns the bytes; an empty stream
 * gives an empty array. It returns null when either argument is null or reading fails, and prints
 * the error only with debug logging. The stream itself is left open.
 */
package org.belveto.framework.controller.net.http.request;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.belveto.framework.controller.util.imp.log.LogConfig;

/**
 * 将http连接的输入流读取为字节数组
 * 
 */
public final class StreamUtils {

	public static byte[] readBytes(HttpURLConnection connection, InputStream in) {
		byte[] buffer = null;
		try {
			if (connection != null && in != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] data = new byte[2048];
				while (true) {
					int n = in.read(data, 0, data.length);
					if (n == -1) {
						buffer = out.toByteArray();
						out.close();
						break;
					} else {
						out.write(data, 0, n);
					}
				}
			}
		} catch (Exception extraE) {
			if (LogConfig.debugEnabled) {
				extraE.printStackTrace();
			}
		}
		return buffer;
	}

}
