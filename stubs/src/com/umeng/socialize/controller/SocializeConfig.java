/*
 * Stand-in for the Umeng social share SDK (not available here): the members the app calls.
 * The platforms on the panel, in order, and the platform handlers.
 */
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.sso.UMWXHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocializeConfig {

	private final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>(Arrays.asList(SHARE_MEDIA.values()));
	private final List<UMSsoHandler> ssoHandlers = new ArrayList<UMSsoHandler>();

	public List<SHARE_MEDIA> getPlatforms() {
		return platforms;
	}

	public void removePlatform(SHARE_MEDIA... removed) {
		platforms.removeAll(Arrays.asList(removed));
	}

	public void setPlatformOrder(SHARE_MEDIA... order) {
		List<SHARE_MEDIA> first = new ArrayList<SHARE_MEDIA>(Arrays.asList(order));
		first.retainAll(platforms);
		platforms.removeAll(first);
		platforms.addAll(0, first);
	}

	/**
	 * This stub ignores the activity and appId and only returns a handler holding targetUrl,
	 * whereas the Umeng SDK uses the app id to register WeChat sharing.
	 */
	public UMWXHandler supportWXPlatform(Activity activity, String appId, String targetUrl) {
		return new UMWXHandler(targetUrl);
	}

	public UMWXHandler supportWXCirclePlatform(Activity activity, String appId, String targetUrl) {
		return new UMWXHandler(targetUrl);
	}

	public void supportQQPlatform(Activity activity, String appId, String appKey, String targetUrl) {
	}

	public void setSsoHandler(UMSsoHandler handler) {
		ssoHandlers.add(handler);
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		for (UMSsoHandler handler : ssoHandlers) {
			if (handler.getRequestCode() == requestCode) {
				return handler;
			}
		}
		return null;
	}
}
