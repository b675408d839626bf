/*
 * Click listener that only dismisses the dialog it was built with; the click does nothing else.
 */
package com.dortato.view.activity.main;

import android.view.View;

import com.dortato.view.widget.dialog.CustomDialog;

/**
 * 关闭对话框的按钮监听器
 */
final class ClassIntroCancelListener implements View.OnClickListener {

    private final CustomDialog dialog;
    final ClassIntroAct activity;

    ClassIntroCancelListener(ClassIntroAct activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
