/*
 * Click listener that finishes the AboutOursAct it was built with, closing that page when the
 * bound view is tapped.
 */
package com.dortato.view.activity.system;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭页面
 * */
final class CloseClickListener implements OnClickListener {

	
	final AboutOursAct activity;
	

	CloseClickListener(final AboutOursAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
