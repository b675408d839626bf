/*
 * Base for commands that split their work across a background thread, HTTP requests and socket
 * requests, and report back through notifications. A background task runs on a fresh thread, and
 * its return value goes straight to handleCompleted. addComplexResult posts a ResponseRunnable to
 * a Handler on the main looper, so that result is handled on the main thread. Responses from the
 * lower layers go through sendResponeNotification into SimpleCmd.sendNotification, which
 * broadcasts them via NotificationCenter. Requests are handed to the HttpDispatcher and
 * SocketManager singletons.
 */
package org.belveto.framework.model.controlMode.imp;

import android.os.Handler;
import android.os.Looper;

import org.belveto.framework.controller.dispatch.ResponseRunnable;
import org.belveto.framework.controller.net.http.listener.HttpListener;
import org.belveto.framework.controller.net.http.request.HttpDispatcher;
import org.belveto.framework.controller.net.socket.SocketManager;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.HttpRequest;
import org.belveto.framework.model.httpMode.SocketRequest;

/**
 * 任务有分工，有协作，就叫做复合式命令。如果所有的网络命令要么在新程中操作完成，要么通过联网完成操作，就推荐用复合式命令
 */
public abstract class ComplexCmd extends SimpleCmd implements HttpListener{
	
	/**
	 * Bound to the main looper, so anything posted through it runs on the UI thread no matter
	 * which thread calls addComplexResult.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	public final void addComplexResult(INotification resultNotification){
		this.handler.post(new ResponseRunnable(resultNotification, this));
	}
	
	/**
	 * 新开线程
	 * @param param 传给任务的参数
	 * @param run 要执行的任务
	 */
	public void doRunNewThread(final Object param, final OnRunInNewThread run){
		
		// Each call starts a new Thread, so handleCompleted runs on that worker thread and not on
		// the main thread.
		new Thread(){
			
			@Override
			public void run() {
				
				// With a null task the thread ends without calling handleCompleted, so nothing is
				// reported.
				if(null != run){
					handleCompleted(run.run(param));
				}
			}
		}.start();
		
	}
	
	/**
	 * 处理异常
	 * @param e 异常
	 */
	@Override
	public void handleException(SoftException e){
		
	}
	
	
	/**
	 * 发送http请求
	 * @param httpRequest 请求
	 */
	public final void sendHttpRequest(HttpRequest httpRequest){
		// A null request is ignored without error.
		if(null != httpRequest)
			HttpDispatcher.getInstance().execute(httpRequest);
	}
	
	/**
	 * 发送多个Http请求
	 * @param httpRequests 请求
	 */
	public final void sendHttpRequests(HttpRequest[] httpRequests){
		// A null or zero-length array is ignored, so the dispatcher never receives an empty batch.
		if(null != httpRequests && httpRequests.length > 0){
			HttpDispatcher.getInstance().executeAll(httpRequests);
		}
	}
	
	/**
	 * 发送底层返回的数据。不应该由继承子类来调用
	 */
	@Override
	final public void sendResponeNotification(INotification notification){
		// Final, so lower-layer responses always take the same broadcast path as the command's own
		// notifications.
		sendNotification(notification);
	}
	
	/**
	 * 新开线程时执行接口
	 */
	public interface OnRunInNewThread{
		
		/**
		 * 执行的任务
		 * @param param 参数
		 * @return 任务结果
		 */
		public Object run(Object param);	
	}
	
	/**
	 * 发送Socket请求
	 * @param socketRequest 请求
	 */
	public final void sendSocketReuest(SocketRequest socketRequest){
		if(null !=socketRequest){
			SocketManager.getInstance().send(socketRequest);
		}
	}
	
	/**
	 * 发送多个socket请求
	 * @param socketRequests 请求
	 */
	public final void sendSocketRequests(SocketRequest[] socketRequests){
		if(null !=socketRequests && socketRequests.length > 0){
			SocketManager.getInstance().send(socketRequests);
		}
	}

}
