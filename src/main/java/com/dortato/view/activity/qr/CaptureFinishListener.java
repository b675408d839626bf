/*
 * Back-button listener that finishes the scanner without setting a result.
 */
package com.dortato.view.activity.qr;

import android.view.View;

/**
 * 返回按钮监听器, 关闭扫描页
 */
final class CaptureFinishListener implements View.OnClickListener {

    final CaptureActivity activity;

    CaptureFinishListener(CaptureActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
    
}
