/*
 * Click listener on the main page that hides the guide through the activity's hideGuide.
 */
package com.dortato.view.activity.main;

import android.view.View;

/**
 * 主页点击监听器, 隐藏引导
 */
final class MainActionListener implements View.OnClickListener {

    final MainAct activity;

    MainActionListener(MainAct activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        activity.hideGuide();
    }
}
