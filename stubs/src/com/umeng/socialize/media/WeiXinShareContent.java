/*
 * Stand-in for the Umeng social share SDK (not available here): the members the app calls.
 */
package com.umeng.socialize.media;

public class WeiXinShareContent extends UMediaObject {

	public WeiXinShareContent(UMImage image) {
		this.image = image;
	}
}
