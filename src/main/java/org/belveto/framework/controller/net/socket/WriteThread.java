/*
 * Sends queued request batches while the Connection is marked connected. Each pass takes the
 * oldest batch, records every request in pending, encodes the batch with PacketEncoder and writes
 * it to the socket. A write error clears connected, which ends this loop and the read loop.
 */
package org.belveto.framework.controller.net.socket;

import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.httpMode.SocketRequest;

final class WriteThread extends Thread {

	Connection connection;

	@Override
	public final void run() {
		try {
			//循环判断写线程的socket连接是否畅通
			while (connection.connected) {
				//通过socket队列读取数据写入socket流中发送到服务器
				synchronized (connection.queue) {
					// Locks are taken queue first, then pending, so queueing and recording stay in
					// step with each send.
					synchronized (connection.pending) {
						if (connection.queue.size() > 0) {
							//第一个请求数据
							final SocketRequest[] requests = (SocketRequest[]) connection.queue.remove(0);
							//将请求数据加入缓存
							if (requests != null && requests.length > 0) {
								for (int i = 0; i < requests.length; i++) {
									// The key is protocol id, underscore, pipe index, e.g. 12_3; a
									// later request with the same pair replaces the earlier entry.
									connection.pending.put(new StringBuilder().append(requests[i].getProtocolId()).append("_").append(requests[i].getPipIndex()).toString(), requests[i]);
								}
							}

							//编码数据请求
							final byte[] data = PacketEncoder.encode(requests);
							connection.output.write(data);
							connection.output.flush();
							connection.lastWriteTime = System.currentTimeMillis();
							
						}
					}
				}

				// At most one batch is sent per pass, with 10 ms between passes.
				sleep(10);
			}
		} catch (final Exception exception) {
			//socket连接断开
			connection.connected = false;
			Logger.logException(exception);
		}
	}
}
