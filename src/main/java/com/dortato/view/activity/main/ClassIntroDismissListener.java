/*
 * Click listener that dismisses the dialog it was built with; the click triggers no other action
 * on the intro page.
 */
package com.dortato.view.activity.main;

import android.view.View;

import com.dortato.view.widget.dialog.CustomDialog;

/**
 * 对话框按钮单击监听器
 */
final class ClassIntroDismissListener implements View.OnClickListener {

    private final CustomDialog dialog;
    final ClassIntroAct activity;

    ClassIntroDismissListener(ClassIntroAct activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
