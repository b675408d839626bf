package org.belveto.framework.controller.net.socket;

import java.util.HashMap;
import java.util.Map;

import org.belveto.framework.model.httpMode.SocketRequest;

/**
 * Keeps one Connection per host_port key in a static map shared by all callers. A Connection is
 * created the first time a key is sent to.
 */
public final class SocketManager {

	/** SocketManager实例 */
	private static SocketManager instance;

	/** 一个config一个Connection */
	private static Map connections;

	/** Connection的config */
	private ConnectionConfig config;

	/**
	 * 单例创建实例
	 */
	private SocketManager(){};

	/**
	 * 单例获取实例
	 * @return SocketManager实例 
	 */
	public static synchronized SocketManager getInstance() {
		if (instance == null) {
			instance = new SocketManager();
		}
		
		// The map is created here as well, so send relies on getInstance having been called first.
		if (connections == null) {
			connections = new HashMap();
		}
		return instance;
	}

	/**
	 * 发送Request请求
	 * @param request Request请求
	 */
	public final void send(final SocketRequest request) {
		//通过socket发送数据
		// A single request is wrapped in a one-element array so it takes the same path as a batch.
		send(new SocketRequest[] { request });
	}

	/**
	 * 发送Request批请求
	 * @param requests Request批请求
	 */
	public final void send(final SocketRequest[] requests) {
		final ConnectionConfig config = this.config;
		Connection connection;
		synchronized (SocketManager.class) {
			connection = (Connection) connections.get(config.getKey());
			//每个服务器创建一个connection
			if (connection == null) {
				connection = new Connection(config);
				connections.put(config.getKey(), connection);
			}
		}
		connection.send(requests);
	}
}
