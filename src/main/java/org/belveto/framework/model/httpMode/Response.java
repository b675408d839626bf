/*
 * Plain holder for the outcome of a request: HTTP status, headers, method, the originating URL and
 * parameters, the raw body bytes, a socket protocol id, and the notification and mediator name
 * used to route it back. Fields are filled through setters after the no-argument constructor, and
 * nothing is derived.
 */
package org.belveto.framework.model.httpMode;

import java.util.Map;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.model.controlMode.interf.INotification;

public class Response {

	private int httpCode;

	private Map httpHeader;

	/**
	 * Like pipIndex, socetProtocolId, notification and meditorName, this field is package-private,
	 * so code in the same package can write it without the setter.
	 */
	HttpMethod httpType;
	private String requestUrl;

	/**
	 * Starts at -1 rather than 0, so a response with no queue index can be told apart from index
	 * 0.
	 */
	int pipIndex = -1;
	/**
	 * The getter and setter pass the same array reference, so a caller that modifies the array
	 * changes the stored body.
	 */
	private byte[] data;
	private Map requestParams;
	int socetProtocolId;
	INotification notification;
	String meditorName;

	public Response() {
	}

	public byte[] getData() {
		return data;
	}

	public int getHttpCode() {
		return httpCode;
	}

	public Map getHttpHeader() {
		return httpHeader;
	}

	public HttpMethod getHttpType() {
		return httpType;
	}

	public String getMeditorName() {
		return meditorName;
	}

	public INotification getNotification() {
		return notification;
	}

	public int getPipIndex() {
		return pipIndex;
	}

	public Map getRequestParams() {
		return requestParams;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	public int getSocetProtocolId() {
		return socetProtocolId;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void setHttpCode(int httpCode) {
		this.httpCode = httpCode;
	}

	public void setHttpHeader(Map httpHeader) {
		this.httpHeader = httpHeader;
	}

	public void setHttpType(HttpMethod httpType) {
		this.httpType = httpType;
	}

	public void setMeditorName(String meditorName) {
		this.meditorName = meditorName;
	}

	public void setNotification(INotification notification) {
		this.notification = notification;
	}

	public void setPipIndex(int pipIndex) {
		this.pipIndex = pipIndex;
	}

	public void setRequestParams(Map requestParams) {
		this.requestParams = requestParams;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public void setSocetProtocolId(int socetProtocolId) {
		this.socetProtocolId = socetProtocolId;
	}
}
