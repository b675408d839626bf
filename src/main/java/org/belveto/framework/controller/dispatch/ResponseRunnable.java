/*
 * Runnable that carries a notification and an HttpListener; run passes the notification to the
 * listener's sendResponeNotification. A null listener does nothing, and any Exception the listener
 * throws is caught and logged only when LogConfig.debugEnabled is set, so no Exception escapes
 * into the thread running this task.
 */
package org.belveto.framework.controller.dispatch;

import org.belveto.framework.controller.net.http.listener.HttpListener;
import org.belveto.framework.controller.util.imp.log.LogConfig;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.interf.INotification;

public final class ResponseRunnable  implements Runnable{
	
	
	/**
	 * 回调Notification消息
	 */
	private final INotification notification;
	
	/**
	 * 数据返回处理监听
	 */
	private final HttpListener mListener;


	/**
	 * 构造函数
	 * @param noti 通知
	 * @param l  HttpListener监听
	 * 
	 */
	public ResponseRunnable(final INotification noti,final HttpListener l){
		this.notification=noti;
		this.mListener= l;
	}
	

	/*
	 * 由于http的异步性，需要在接口返回结果的时候，将对应的接口线程做处理
	 */
	@Override
	public final void run() {
		try{
			if(mListener!=null){
				mListener.sendResponeNotification(notification);
			}
		}catch(Exception e){
			if(LogConfig.debugEnabled)Logger.logException(e);
		}
	}
	


}
