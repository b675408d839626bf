/*
 * WebViewClient for TopicDetailAct that returns true for every URL load request, so a tapped link
 * does not navigate the WebView.
 */
package com.dortato.view.activity.topic;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class NoLinkWebViewClient extends WebViewClient {
    NoLinkWebViewClient(TopicDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }

    final TopicDetailAct activity;
}
