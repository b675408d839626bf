package org.belveto.framework.controller.net.socket;

public abstract class ConnectionConfig {

	/** 服务器主机名 */
	private String host;

	/** 服务器端口号 */
	private int port;

	/** 超时时间 */
	private long timeout;

	/**
	 * 获取服务器主机名
	 * @return 服务器主机名
	 */
	public final String getHost() {
		return host;
	}

	/**
	 * 获取超时时间
	 * @return 超时时间
	 */
	public final long getTimeout() {
		return timeout;
	}

	/**
	 * 获取连接的key
	 * @return 连接的key
	 */
	public final String getKey() {
		// Host and port joined by an underscore. For example, host "a" and port 80 give "a_80".
		// SocketManager keys its connections by this value.
		return new StringBuffer().append(host).append("_").append(port).toString();
	}

	/**
	 * 获取服务器端口号
	 * @return 服务器端口号
	 */
	public final int getPort() {
		return port;
	}
}
