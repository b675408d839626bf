/*
 * Hides a PhotoViewFragment's progress bar once the bitmap loader reports the image load finished,
 * reading the progressBar field that onCreateView sets.
 */
package com.dortato.view.album;

import android.view.View;

import org.belveto.framework.controller.net.bitmap.BitmapCallBack;

final class ProgressHideCallback implements BitmapCallBack {
	ProgressHideCallback(PhotoViewFragment imageDetailFragment2) {
		fragment = imageDetailFragment2;
	}

	@Override
	public void loadOver(String url, View view) {
		fragment.progressBar.setVisibility(View.GONE);
		
	}
	
	final PhotoViewFragment fragment;
}
