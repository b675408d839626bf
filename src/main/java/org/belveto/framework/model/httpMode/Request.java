/*
 * Shared base for HTTP and socket requests. It holds a queue index, a mediator name, a callback
 * listener and an originating notification. getFaceName and setFaceName read and write the
 * mediator name field.
 */
package org.belveto.framework.model.httpMode;

import org.belveto.framework.controller.net.http.listener.HttpListener;
import org.belveto.framework.model.controlMode.interf.INotification;

public class Request {

	/**
	 * http请求索引。主要用于http请求队列管理使用，外部不需要关注这项
	 */
	protected int pipIndex;

	/** 通知发送请确保通知内容有效，然后发送通知会回调到mediator */
	protected String mediatorName;

	/** 回调接口 */
	protected HttpListener mListener;

	protected INotification notification;

	public int getPipIndex() {
		return pipIndex;
	}

	public HttpListener getmListener() {
		return mListener;
	}

	public void setPipIndex(int loadId) {
		this.pipIndex = loadId;
	}

	public void setmListener(HttpListener mListener) {
		this.mListener = mListener;
	}

	public INotification getNotification() {
		return notification;
	}

	public String getFaceName(){
		return mediatorName;
	}
	
	/**
	 * Stores the notification, then copies its mediator name only when the current name is null or
	 * blank after trimming. A name given earlier wins: "  " is replaced, "A" is kept.
	 */
	public void setNotification(INotification notification) {
		this.notification = notification;
		if (this.notification != null
				&& (null == this.mediatorName || this.mediatorName.trim()
						.length() <= 0))
			this.mediatorName = notification.getMediatorName();
	}
	
	public void setFaceName(String faceName){
		this.mediatorName = faceName;
	}
	
}
