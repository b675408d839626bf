/*
 * Proxy host and port that HttpDispatcher passes to new tasks.
 */
package org.belveto.framework.controller.net.http.request;

/**
 * 代理设置
 * 
 * 
 */
public final class ProxyConfig {

	public ProxyConfig() {

	}

	public String host;

	public int port;
}
