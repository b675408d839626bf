/*
 * Describes an error as plain data: an ErrorCode, a message and an optional notification to pass
 * on. It does not extend Throwable, so it cannot be thrown. It is handed to handlers such as
 * ComplexCmd.handleException instead.
 */
package org.belveto.framework.model.controlMode.imp;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.model.controlMode.interf.INotification;

public class SoftException {
	
	/**
	 * 异常类型
	 */
	ErrorCode type;
	
	/**
	 * 异常信息
	 */
	String msg;
	
	/**
	 * 如果指定了这个值，那么需要通知出去
	 */
	INotification notification;
	
	/**
	 * A bare message maps to ErrorCode.UNKOWN_ERROR, with no notification attached.
	 */
	public SoftException(String exception){
		this(ErrorCode.UNKOWN_ERROR,exception);
	}
	
	public SoftException(ErrorCode type, String msg) {
		this.type = type;
		this.msg = msg;
	}
	
	public SoftException(ErrorCode type,String msg,INotification notification){
		this.type = type;
		this.msg = msg;
		this.notification = notification;
	}
	
	/**
	 * The message defaults to the literal text "unkown error!" before the notification is stored.
	 */
	public SoftException(ErrorCode type,INotification notification){
		this(type, "unkown error!");
		this.notification = notification;
	}
	public String getMsg() {
		return msg;
	}
	
	public INotification getNotification() {
		return notification;
	}
	
	public ErrorCode getType() {
		return type;
	}
	
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setNotification(INotification notification) {
		this.notification = notification;
	}
	public void setType(ErrorCode type) {
		this.type = type;
	}

}
