package org.belveto.framework.controller.net.socket;

import java.io.ByteArrayOutputStream;

import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.httpMode.SocketRequest;

/**
 * 包编码器
 */
public final class PacketEncoder {

	/**
	 * 指令编码
	 * @param requests 需要发送的请求
	 * @return 包数据流
	 */
	public static byte[] encode(final SocketRequest[] requests) {
		// Null is returned when anything throws, such as a null array or element; the exception is
		// only logged.
		byte[] bytes = null;
		try {
			//编码
			final ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// The two-byte outer marker is written high byte first; write(int) keeps only the low
			// byte.
			bos.write(0X8DA7 >> 8);
			bos.write(0X8DA7);
			for (int i = 0; i < requests.length; i++) {
				// Each request body is framed by 0X64 before it and 0XC8 after it, inside the
				// outer markers.
				bos.write(0X64);
				final byte[] data = requests[i].getByteData();
				//业务协议包
				bos.write(data);
				bos.write(0XC8);
			}
			bos.write(0X8DA7 >> 8);
			bos.write(0X8DA7);
			bytes = bos.toByteArray();
			bos.close();
		} catch (Exception exception) {
			Logger.logException(exception);
		}

		return bytes;
	}

}
