/*
 * Stand-in for the Umeng social share SDK (not available here): the members the app calls.
 * It keeps what the app sets and, on openShare, shows the platforms left in the configured order;
 * nothing is sent anywhere. The service last opened is kept in {@link #lastOpened}.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMediaObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {

	public static UMSocialService lastOpened;

	public final String descriptor;
	public String shareContent;
	public String appWebSite;
	public final Map<SHARE_MEDIA, String> platformWebSites = new HashMap<SHARE_MEDIA, String>();
	public final List<UMediaObject> media = new ArrayList<UMediaObject>();
	private final SocializeConfig config = new SocializeConfig();

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public void setShareContent(String content) {
		this.shareContent = content;
	}

	public void setAppWebSite(String url) {
		this.appWebSite = url;
	}

	public void setAppWebSite(SHARE_MEDIA platform, String url) {
		platformWebSites.put(platform, url);
	}

	public void setShareMedia(UMediaObject object) {
		media.add(object);
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void openShare(Activity activity, boolean forceLogin) {
		lastOpened = this;
		List<SHARE_MEDIA> platforms = config.getPlatforms();
		String[] names = new String[platforms.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = platforms.get(i).name();
		}
		new AlertDialog.Builder(activity).setTitle(shareContent).setItems(names, null).show();
	}
}
