/*
 * Request methods HttpConnector switches on; a null type acts as a GET without parameters.
 */
package org.belveto.framework.controller.net.http.request;

/**
 * 定义http请求的方式
 * 
 */
public enum HttpMethod {
	POST, GET;
}
