/*
 * Stand-in for the Umeng social share SDK (not available here): the members the app calls.
 */
package com.umeng.socialize.media;

public class CircleShareContent extends UMediaObject {

	public CircleShareContent(UMImage image) {
		this.image = image;
	}
}
