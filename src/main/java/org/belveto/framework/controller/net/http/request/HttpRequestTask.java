/*
 * Thread that performs one HttpRequest. It opens the connection through the inherited connector
 * and reads the whole body and headers into a Response, along with the request's notification,
 * mediator name and pipe index. It then passes that Response to the request's HttpListener.
 * Without a listener, it reports NO_RECIVER_COMMAND to NotificationCenter. Any exception is
 * reported as NET_EXCEPTION to both the listener and NotificationCenter. The finally block then
 * drops the request and closes the connection, so a second run() does nothing.
 */
package org.belveto.framework.controller.net.http.request;

import java.util.List;
import java.util.Map;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.dispatch.NotificationCenter;
import org.belveto.framework.controller.net.http.listener.HttpListener;
import org.belveto.framework.controller.util.imp.log.LogConfig;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.httpMode.HttpRequest;
import org.belveto.framework.model.httpMode.Response;

/**
 * http请求分发器
 * 
 */
public final class HttpRequestTask extends BaseHttpThread {

	/**
	 * 请求参数封装对象
	 */
	private HttpRequest request;

	/**
	 * 分发器构造方法
	 * 
	 * @param request
	 *            封装后的网络请求对象
	 */
	public HttpRequestTask(HttpRequest request) {
		// A null host means no proxy, so the port 80 is not used.
		this(null, 80, request);
	}

	public HttpRequestTask(String host, int port, HttpRequest request) {
		super(host, port);
		this.request = request;
	}

	/**
	 * 执行http请求线程
	 */
	public final void run() {
		try {
			if (request != null) {
				connection = connector.open(request);
				Response response = new Response();
				if (connection != null) {
					response.setRequestUrl(request.getUrl());
					response.setHttpType(request.getType());
					// HttpURLConnection throws here for error statuses of 400 and above, which
					// ends in the NET_EXCEPTION branch.
					inputStream = connection.getInputStream();
					response.setNotification(request.getNotification());
					response.setMeditorName(request.getFaceName());
					response.setPipIndex(request.getPipIndex());
					response.setHttpCode(connection.getResponseCode());
					response.setRequestParams(request.getParam());
					byte[] data = StreamUtils.readBytes(connection, inputStream);
					// readBytes gives null when reading fails, so an empty array is stored in its
					// place.
					response.setData((data != null) ? data : new byte[0]);
					Map<String, List<String>> map = connection.getHeaderFields();
					if (map != null) {
						if (map.size() > 0) {
							response.setHttpHeader(map);
						}
					}
					HttpListener obj = request.getmListener();
					if (obj != null) {
						obj.handleCompleted(response);
					} else {
						if (request != null) {
							if (request.getmListener() != null) {
								request.getmListener().handleException(
										new SoftException(ErrorCode.NO_RECIVER_COMMAND, "not fount reciver command",
												request.getNotification()));
							}
							// With no listener, the failure goes to NotificationCenter under the
							// request's face name.
							NotificationCenter.getInstance().handleSoftException(
									new SoftException(ErrorCode.NO_RECIVER_COMMAND, "not fount reciver command",
											request.getNotification()), request.getFaceName());
						}
					}
				}
			}
		} catch (Exception exception) {
			if (LogConfig.debugEnabled) {
				Logger.logException(exception);
			}
			if (request != null) {
				if (request.getmListener() != null) {
					request.getmListener().handleException(
							new SoftException(ErrorCode.NET_EXCEPTION, request.getNotification()));
				}
				NotificationCenter.getInstance().handleSoftException(
						new SoftException(ErrorCode.NET_EXCEPTION, request.getNotification()), request.getFaceName());
			}
			Logger.logError("Framework  >>>  ",
					"http request time out or no Network access permissions \n" + exception.getMessage());
			return;
		} finally {
			// Runs after the early return in the catch as well.
			this.request = null;
			close();
		}

	}
}
