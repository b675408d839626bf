/*
 * Reads an HTTP entity's whole body into memory in 1024-byte chunks, reports progress to an
 * optional listener, and decodes the bytes with the named charset. It returns null for a null
 * entity. Any failure, such as an unsupported encoding, is rethrown unchanged.
 */
package org.belveto.framework.controller.net.client.handler.download;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;

/**
 * 字符串转化器
 * 
 */
public final class StringLoader {


	public static Object readString(HttpEntity e, ProgressListener listener, String enc) {
		try {
			String realString = null;
			do {
				if (e == null) {
					break;
				}

				ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				// 数据大小
				long total = e.getContentLength();
				long finished = 0;
				InputStream inputStream = e.getContent();
				int ch;
				// The total given to the listener is the raw content length, which is -1 when the
				// length is unknown.
				while ((ch = inputStream.read(buf)) != -1) {
					byteStream.write(buf, 0, ch);
					finished = finished + ch;
					if (listener != null) {
						listener.callBack(total, finished, false);
					}
				}

				if (listener != null) {
					listener.callBack(total, finished, true);
				}
				byte[] bs = byteStream.toByteArray();
				byteStream.close();
				inputStream.close();
				realString = new String(bs, enc);
			} while (false);
			return realString;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * 不经声明地抛出受检异常
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
