/*
 * Reads the socket input while the Connection is marked connected and collects the bytes into the
 * shared readBuffer. On end of stream or any exception it clears connected, which also ends the
 * write loop.
 */
package org.belveto.framework.controller.net.socket;

import java.io.ByteArrayOutputStream;

import org.belveto.framework.controller.util.imp.log.Logger;

final class ReadThread extends Thread {

	Connection connection;

	@Override
	public final void run() {
		try {
			//循环读取连接中的流数据
			while (connection.connected) {
				// read() blocks until a byte arrives, so this loop waits on the socket rather than
				// on the flag.
				final int b = connection.in.read();
				if (b != -1) {
					//有数据就要将流中内容写入缓存中
					if (connection.readBuffer == null) {
						connection.readBuffer = new ByteArrayOutputStream();
					}

					connection.readBuffer.write(b);
					// After the first byte, reading goes on until read() returns -1, and then the
					// buffer is emptied.
					while (true) {
						final int i = connection.in.read();
						if (i != -1) {
							connection.readBuffer.write(i);
							continue;
						}

						//读取到数据流末尾后清空缓存
						connection.readBuffer.reset();
						break;
					}
				} else {
					//流已到末尾，说明对端关闭了连接
					connection.connected = false;
					break;
				}
				sleep(10);
			}
		} catch (final Exception exception) {
			//如果读取过程出现异常，就意味着socket连接断开了
			connection.connected = false;
			Logger.logException(exception);
		}
	}
}
