/*
 * Socket variant of Request, identified by an int protocol id that stays -1 until a constructor or
 * setProtocolId assigns it.
 */
package org.belveto.framework.model.httpMode;

import org.belveto.framework.controller.net.http.listener.HttpListener;
import org.belveto.framework.model.controlMode.interf.INotification;

public class SocketRequest extends Request {

	protected int mProtocolId = -1;//cmd类型
	/**
	 * Declares its own pipIndex, which hides Request.pipIndex. The overridden getter and setter
	 * use this field, so code reading the inherited field directly sees a separate value.
	 */
	private int pipIndex;
	public SocketRequest(HttpListener listener, String mediatorName,
			int protocolId) {
		this.mListener = listener;
		this.mediatorName = mediatorName;
		this.mProtocolId = protocolId;
	}

	/**
	 * Only the mediator name is taken from the notification, and a null notification leaves it
	 * unset.
	 */
	public SocketRequest(HttpListener listener, INotification notification,
			int protocolId) {
		this.mListener = listener;
		if (notification != null) {

			this.mediatorName = notification.getMediatorName();
		}
		this.mProtocolId = protocolId;
	}

	/**
	 * Not final, so a subclass can override it to supply the bytes to send.
	 */
	public byte[] getByteData() {
		return null;

	}

	@Override
	public int getPipIndex() {
		return pipIndex;
	}

	public int getProtocolId() {
		return mProtocolId;
	}

	public void setProtocolId(int protocolId) {
		this.mProtocolId = protocolId;
	}
	
	@Override
	public void setPipIndex(int loadId) {
		this.pipIndex = loadId;
	}
}
