/*
 * Copies an HTTP entity's body into a file, either overwriting it or appending to resume a partial
 * download. After each chunk, and once more at the end, it reports the total and the bytes written
 * to a ProgressListener. The do/while(false) block lets each early exit break to the shared
 * return, and the finally block closes both streams. A set mStop flag cuts the copy short, and if
 * bytes remain an IOException is thrown.
 */
package org.belveto.framework.controller.net.client.handler.download;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

/**
 * 文件下载器
 * 
 */
public final class FileDownloader {

	/**
	 * 停止当前下载任务
	 */
	private boolean mStop = false;

	/**
	 * Returns the file, or null for an empty or blank path; a missing file is created before
	 * anything is read.
	 */
	public final Object downloadToFile(HttpEntity entity, ProgressListener listener, String path, boolean append) {
		FileOutputStream fileOutputStream = null;
		InputStream inputStream = null;
		try {
			File file = null;
			do {
				if (TextUtils.isEmpty(path)) {
					break;
				}
				if (path.trim().length() == 0) {
					break;
				}
				// 如果目标文件将指向该路径
				file = new File(path);
				// 创建空文件
				if (!file.exists()) {
					file.createNewFile();
				}
				// 如果用户取消下载
				if (mStop) {
					break;
				}

				long fileLength = 0;
				if (append) {
					fileLength = file.length();
					fileOutputStream = new FileOutputStream(path, true);
				} else {
					fileOutputStream = new FileOutputStream(path);
				}

				if (mStop) {
					// 如果用户取消下载
					fileOutputStream.close();
					break;
				}

				inputStream = entity.getContent();
				// Bytes already on disk count toward the total, e.g. 400 on disk plus 600
				// remaining gives 1000. An unknown length of -1 reads to the end of the stream.
				long total = entity.getContentLength() < 0 ? Long.MAX_VALUE : entity.getContentLength() + fileLength;
				// When the bytes already on disk reach the total, nothing is read and the file is
				// returned as it is.
				if (fileLength >= total) {
					// 判断如果本地文件和远程文件长度相等
					fileOutputStream.close();
					break;
				}
				if (mStop) {
					// 如果用户取消下载
					fileOutputStream.close();
					break;
				}
				byte[] buf = new byte[1024];
				int ch;
				while (!mStop && fileLength < total) {
					ch = inputStream.read(buf, 0, 1024);
					if (ch <= 0) {
						break;
					}
					fileOutputStream.write(buf, 0, ch);
					fileLength = fileLength + ch;
					listener.callBack(total, fileLength, false);
				}
				// The finished callback is sent even when the loop ended because of mStop.
				listener.callBack(total, fileLength, true);
				if (mStop && fileLength < total) {
					fileOutputStream.close();
					throw new IOException("user stop download thread");
				}
				fileOutputStream.close();
			} while (false);
			return file;
		} catch (Throwable thrown) {
			// Rethrows the original exception unchanged, checked ones included, although the
			// method declares no throws clause.
			throw sneakyThrow(thrown);
		} finally {
			closeQuietly(inputStream);
			closeQuietly(fileOutputStream);
		}

	}

	/**
	 * 关闭流并忽略关闭时的异常
	 */
	private static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException ignored) {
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
