/*
 * Holds the state of one socket link that the connect, read and write threads share: the socket
 * and its streams, the write queue of request batches, the map of requests already sent, and the
 * connected flag. send() queues each batch. When the link looks down and no connect thread is
 * running, send() first calls reconnect(), which starts a ConnectThread; the write thread started
 * by that thread then drains the queue.
 */
package org.belveto.framework.controller.net.socket;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;

import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.httpMode.SocketRequest;

public final class Connection {

	/** Socket实例 */
	Socket socket;

	/** socket服务器的连接配置 */
	ConnectionConfig config;

	/** 输出流 */
	OutputStream output;

	/** 输入流 */
	InputStream in;

	/** 读线程 */
	ReadThread reader;

	/** 写线程 */
	WriteThread writer;

	/** 连接状态 */
	volatile boolean connected;

	/** 连接线程 */
	ConnectThread connecting;

	/** 写队列 */
	ArrayList queue;

	/** key为协议号_管道索引, value为Request */
	HashMap pending = new HashMap();

	/** 读取数据的缓存 */
	ByteArrayOutputStream readBuffer;

	/** 最后发送时间 */
	long lastWriteTime;

	public Connection(final ConnectionConfig config) {
		this.config = config;
	}

	/**
	 * 重连接
	 * @return 是否已启动连接
	 */
	private boolean reconnect() {
		boolean ok = false;
		try {
			//连接断掉
			connected = false;
			// Clearing connected first lets the running read and write loops end on their next
			// check; the 10 ms sleep matches the pause those loops take between passes.
			Thread.sleep(10);
			
			//重置写线程和读线程
			writer = null;
			reader = null;
			
			//重置队列
			if (queue != null) {
				// Batches still queued for the old link are dropped, not resent.
				queue.clear();
			}
			
			//连接socket
			connecting = new ConnectThread(this);
			connecting.start();
			ok = true;
		} catch (Exception exception) {
			Logger.logException(exception);
			connected = false;
		}
		return ok;
	}

	/**
	 * 发送请求
	 * @param requests Request批请求
	 */
	public final void send(final SocketRequest[] requests) {
		//如果为空就不继续下去
		if (requests == null || requests.length <= 0) {
			return;
		}
		
		//新建数据缓存队列
		synchronized (this) {
			if (queue == null) {
				queue = new ArrayList();
			}
		}
		
		try {
			//如果socket没有连接或者socket是断开状态就进行重连
			synchronized (this) {
				// Any one of these signs counts as a broken link, but a new attempt starts only
				// when no connect thread is alive, so repeated sends during connecting start just
				// one.
				if (socket == null || !socket.isConnected() || !socket.getKeepAlive() || !connected) {
					if (connecting == null || !connecting.isAlive()) {
						reconnect();
					}
				}
			}
		} catch (Exception exception) {
			Logger.logException(exception);
		}
		
		//将请求加入数据队列
		synchronized (queue) {
			queue.add(requests);
		}
		
	}
}
