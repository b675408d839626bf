/*
 * Click listener for the main page that dismisses the dialog it was built with and does nothing
 * else.
 */
package com.dortato.view.activity.main;

import android.view.View;

import com.dortato.view.widget.dialog.CustomDialog;

/**
 * 关闭对话框的按钮单击监听器
 */
final class MainDismissListener implements View.OnClickListener {

    private final CustomDialog dialog;
    final MainAct activity;

    MainDismissListener(MainAct activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
