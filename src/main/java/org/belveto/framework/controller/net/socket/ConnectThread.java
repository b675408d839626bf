/*
 * Opens the TCP socket for a Connection on its own thread, using the host and port from its
 * config. It then swaps in the socket's streams, marks the connection live, and starts a fresh
 * ReadThread and WriteThread that work on the same Connection fields.
 */
package org.belveto.framework.controller.net.socket;

import java.net.Socket;

import org.belveto.framework.controller.util.imp.log.Logger;

final class ConnectThread extends Thread {

	/** 连接 */
	final Connection connection;

	/**
	 * 连接线程
	 * @param connection 连接
	 */
	ConnectThread(final Connection connection) {
		this.connection = connection;
	}

	@Override
	public final void run() {
		try {
			//通过socket进行连接
			connection.socket = new Socket(connection.config.getHost(), connection.config.getPort());
			// Streams left over from an earlier socket are closed and cleared before the new ones
			// are taken.
			if (connection.in != null) {
				connection.in.close();
				connection.in = null;
			}
			if (connection.output != null) {
				connection.output.close();
				connection.output = null;
			}
			connection.output = connection.socket.getOutputStream();
			connection.in = connection.socket.getInputStream();
			// Both new threads loop only while connected is true, so it is set before they start.
			connection.connected = true;
			// reconnect drops the old threads, so each connection gets a new reader and writer.
			connection.reader = new ReadThread();
			connection.reader.connection = connection;
			connection.writer = new WriteThread();
			connection.writer.connection = connection;
			connection.reader.start();
			connection.writer.start();
		} catch (Exception exp) {
			// On failure connected stays false, so the next send with no live connect thread
			// starts another attempt.
			Logger.logException(exp);
		}
	}
}
