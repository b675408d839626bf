/*
 * Stand-in for the third-party zoomable image view com.job1001.image.zoom.PhotoView, which no
 * public repository serves. The app uses it only as the ImageView target of FinalBitmap.display
 * (PhotoViewFragment, layout image_detail_fragment/pv_image). Pinch zoom comes from the Maven
 * Central library com.github.chrisbanes.photoview:library (uk.co.senab.photoview.PhotoView).
 */
package com.job1001.image.zoom;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends uk.co.senab.photoview.PhotoView {

	public PhotoView(Context context) {
		super(context);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
