/*
 * Returns true for every URL, so taps on links in the activity body never navigate the WebView.
 */
package com.dortato.view.topic;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ActivityWebViewClient extends WebViewClient {
	final ActivityDetailFragment fragment;
	
	ActivityWebViewClient(ActivityDetailFragment fragment2) {
		fragment = fragment2;
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		return true;
	}
}
