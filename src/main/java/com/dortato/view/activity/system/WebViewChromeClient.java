/*
 * Passes a WebView's page-loading progress on to the host activity's window progress bar.
 */
package com.dortato.view.activity.system;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

 final class WebViewChromeClient extends WebChromeClient{
	 final WebViewActivity activity;
	 private final Activity hostActivity;
	 WebViewChromeClient(WebViewActivity activity,Activity hostActivity) {
	
            super();
            this.activity=activity;
            this.hostActivity = hostActivity;
            
        }
	@Override
	public void onProgressChanged(WebView view, int progress) {
        	// WebView reports 0 to 100 but the window progress bar runs from 0 to 10000, so 50
        	// becomes 5000.
        	hostActivity.setProgress(progress * 100);
	}
}
