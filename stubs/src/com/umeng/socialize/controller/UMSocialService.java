/*
 * Stand-in for the Umeng social share SDK (not available here): the members the app calls.
 * It keeps what the app sets and, on openShare, shows the platforms left in the configured order;
 * picking one hands the share text and link (and the image, when one is set) to Android's share sheet,
 * as the platforms' apps can't be had here. The service last opened is kept in {@link #lastOpened}.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;

import java.io.File;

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

	public void openShare(final Activity activity, boolean forceLogin) {
		lastOpened = this;
		List<SHARE_MEDIA> platforms = config.getPlatforms();
		String[] names = new String[platforms.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = platforms.get(i).name();
		}
		new AlertDialog.Builder(activity).setTitle(shareContent).setItems(names, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareContent + " " + appWebSite);
				for (UMediaObject m : media) {
					if (m instanceof UMImage) {
						send.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(((UMImage) m).path)));
					}
				}
				activity.startActivity(Intent.createChooser(send, null));
			}
		}).show();
	}
}
