/*
 * Stand-in for the Umeng social share SDK (not available here): the members the app calls.
 * Content set for one platform.
 */
package com.umeng.socialize.media;

public class UMediaObject {

	public String shareContent;
	public String title;
	public String targetUrl;
	public UMImage image;

	public void setShareContent(String content) {
		this.shareContent = content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String url) {
		this.targetUrl = url;
	}

	public void setShareImage(UMImage image) {
		this.image = image;
	}
}
