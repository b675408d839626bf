/*
 * Stand-in for the Umeng social share SDK (not available here): the members the app calls.
 * An image given by its path.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends UMediaObject {

	public final String path;

	public UMImage(Context context, String path) {
		this.path = path;
	}
}
