/*
 * Describes one HTTP call: URL, method, optional header and parameter maps, plus the listener and
 * mediator routing inherited from Request. Both maps are created lazily, so their getters return
 * null until something is added or setmParam is called. Every typed addParam overload converts its
 * value with String.valueOf and passes it to the String version.
 */
package org.belveto.framework.model.httpMode;

import java.util.HashMap;
import java.util.Map;

import org.belveto.framework.controller.net.http.listener.HttpListener;
import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 用于表示一个Http请求
 */
public class HttpRequest extends Request {

	private HttpMethod type;
	/**
	 * http请求链接
	 */
	private String url;

	private Map httpHeaderProperty;

	private Map mParam;

	/**
	 * Created on first use. A repeated key overwrites the earlier value, as HashMap.put does.
	 */
	public void addHttpHeaderProperty(String key, String value) {
		if (null == this.httpHeaderProperty)
			this.httpHeaderProperty = new HashMap();
		this.httpHeaderProperty.put(key, value);
	}

	public void addParam(String key, char value) {
		this.addParam(key, String.valueOf(value));
	}

	public void addParam(String key, double value) {

		this.addParam(key, String.valueOf(value));
	}

	public void addParam(String key, float value) {

		this.addParam(key, String.valueOf(value));
	}

	/**
	 * For example, addParam("n", 3) stores the string "3", and the boolean overload stores "true"
	 * or "false".
	 */
	public void addParam(String key, int value) {

		this.addParam(key, String.valueOf(value));
	}

	public void addParam(String key, long value) {

		this.addParam(key, String.valueOf(value));
	}

	/**
	 * The one place that creates the parameter map; a duplicate key replaces the earlier value.
	 */
	public void addParam(String key, String value) {

		if (null == this.mParam)
			this.mParam = new HashMap();
		this.mParam.put(key, value);
	}

	public void addParam(String key, boolean value) {

		this.addParam(key, String.valueOf(value));
	}

	public Map getHttpHeaderProperty() {
		return httpHeaderProperty;
	}

	public Map getParam() {
		return mParam;
	}


	public HttpMethod getType() {
		return type;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setType(HttpMethod type) {
		this.type = type;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * Replaces the whole map and discards earlier addParam entries. Later addParam calls write
	 * into the supplied map, or create a new one if it is null.
	 */
	public void setmParam(Map mParam) {
		this.mParam = mParam;
	}
	
	/**
	 * The method defaults to GET.
	 */
	public HttpRequest(String url, HttpListener listener,
			String mediatorName) {
		this.url = url;
		this.mListener = listener;
		this.mediatorName = mediatorName;
		this.type = HttpMethod.GET;
	}

	public HttpRequest(String url, HttpListener listener,
			String mediatorName,HttpMethod httpMethod) {
		this.url = url;
		this.mListener = listener;
		this.mediatorName = mediatorName;
		this.type = httpMethod;
	}

	/**
	 * Takes the mediator name and the notification from the notification when it is non-null; with
	 * null, both stay unset. The type field is not assigned here, so getType returns null.
	 */
	public HttpRequest(String url, HttpListener mListener,
			INotification notification) {
		
		this.url = url;
		this.mListener = mListener;
		if (notification != null) {
			this.mediatorName = notification.getMediatorName();
			this.notification = notification;
		}
		
	}

	/**
	 * Same as the previous constructor, but also sets the method.
	 */
	public HttpRequest(String url, HttpListener mListener,
			INotification notification,HttpMethod httpMethod) {
		
		this.url = url;
		this.mListener = mListener;
		if (notification != null) {
			this.mediatorName = notification.getMediatorName();
			this.notification = notification;
		}
		this.type = httpMethod;
	}
}
