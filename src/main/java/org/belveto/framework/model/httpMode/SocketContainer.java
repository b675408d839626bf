/*
 * Integer markers for the start and end of a session and of the protocol exchanges inside it. As
 * interface fields they are implicitly public, static and final.
 */
package org.belveto.framework.model.httpMode;

public interface SocketContainer {

	/**
	 * session协议开始标记符
	 */
	int SESSION_START_FLAG = -222;

	/**
	 * session协议结束标记符
	 */
	int SESSION_END_FLAG = 36263;

	/**
	 * session内部通信协议开始标记
	 */
	int PROTOCOL_START_FLAG = 100;

	/**
	 * session内部通信协议结束标记
	 */
	int PROTOCOL_END_FLAG = 200;
}
