/*
 * Runnable that hands a SoftException to an IMediator's handleException, and does nothing when
 * either is null. Any exception the handler throws is caught and only logged when debug logging is
 * on. Because of this, running it on a dispatching thread never lets the handler's error escape.
 */
package org.belveto.framework.controller.net.http.request;

import org.belveto.framework.controller.util.imp.log.LogConfig;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.viewMode.interf.IMediator;

/**
 * 
  * @文件名 : ExceptionNotifier.java
 * @功能描述 : 异常处理对象，对网络请求发生异常的问题，通知dispatcher中出去，已被当前请求的VC类进行重新
 *         刷新界面操作。
 * 
 */
public final class ExceptionNotifier implements Runnable {

	/**
	 * 异步Http请求的后处理对象
	 */
	private IMediator mediator;

	/**
	 * 异常信息对象
	 */
	private SoftException exception;

	
	/**
	 * @param mediator
	 * @param exception
	 */
	public ExceptionNotifier(IMediator mediator, SoftException exception) {
		super();
		this.mediator = mediator;
		this.exception = exception;
	}

	/**
	 * 调用VC中handleException()方法，处理异常信息
	 */
	public final void run() {
		try {
			if (exception != null && mediator != null) {
				mediator.handleException(exception);
			}
		} catch (Exception e) {
			if (LogConfig.debugEnabled) {
				Logger.logException(e);
			}
		}
	}

}
