/*
 * Checked exception thrown by HttpConnector.open for any connection failure.
 */
package org.belveto.framework.controller.net.http.request;

/**
 * http连接创建异常
 * 
 */
public final class NetworkConnectException extends Exception {

	public int id = 1005;

	public NetworkConnectException() {
		super("网络连接失败");

	}

}
