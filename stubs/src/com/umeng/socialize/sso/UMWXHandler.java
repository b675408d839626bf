/*
 * Stand-in for the Umeng social share SDK (not available here): the members the app calls.
 */
package com.umeng.socialize.sso;

public class UMWXHandler extends UMSsoHandler {

	public final String targetUrl;
	public String title;

	public UMWXHandler(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setWXTitle(String title) {
		this.title = title;
	}

	public void setCircleTitle(String title) {
		this.title = title;
	}
}
