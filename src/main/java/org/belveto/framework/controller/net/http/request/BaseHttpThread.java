/*
 * Base worker thread that holds one HTTP connection, its input stream and an HttpConnector built
 * from the proxy host and port. Subclasses fill in connection and inputStream. close() releases
 * both and nulls them, so a second call does nothing.
 */
package org.belveto.framework.controller.net.http.request;

import java.io.InputStream;
import java.net.HttpURLConnection;

import org.belveto.framework.controller.util.imp.log.LogConfig;
import org.belveto.framework.controller.util.imp.log.Logger;

/**
 * 异步http工作线程
 * 
 */
public class BaseHttpThread extends Thread {

	/**
	 * 当前http的连接对象
	 */
	protected HttpURLConnection connection = null;

	/**
	 * 当前http的连接输入流
	 */
	protected InputStream inputStream;

	/**
	 * 异步http连接接口调用对象
	 */
	protected HttpConnector connector = null;

	public BaseHttpThread(String host, int port) {
		connector = new HttpConnector(host, port);
	}

	/**
	 * 关闭当前的http链接
	 */

	public final void close() {

		if (inputStream != null) {
			try {
				inputStream.close();
				inputStream = null;
			} catch (Exception extraE) {
				if (LogConfig.debugEnabled) {
					Logger.logException(extraE);
				}
			}
		}

		// The connection is still disconnected if closing the stream failed, since that failure is
		// caught above.
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
	}

}
