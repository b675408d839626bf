/*
 * Dismisses the dialog it was built with, then passes "1" to the activity's setJoinAuth. Both
 * references are fixed at construction, so each instance serves one dialog and one activity.
 */
package com.dortato.view.activity.main;

import android.view.View;

import com.dortato.view.widget.dialog.CustomDialog;

/**
 * 加入班级需要验证
 */
final class ForbidEnterClickListener implements View.OnClickListener {

    private final CustomDialog dialog;
    final ClassIntroAct activity;

    ForbidEnterClickListener(ClassIntroAct activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        activity.setJoinAuth("1");
    }
}
