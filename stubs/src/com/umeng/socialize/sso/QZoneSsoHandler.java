/*
 * Stand-in for the Umeng social share SDK (not available here): the members the app calls.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {

	public static String targetUrl;

	public QZoneSsoHandler(Activity activity) {
	}

	public static void setTargetUrl(String url) {
		targetUrl = url;
	}

	@Override
	public int getRequestCode() {
		return 5657;
	}
}
