package com.dortato.view.activity.main;

import android.view.View;

import com.dortato.view.widget.dialog.CustomDialog;

/**
 * 关闭对话框后交由页面继续处理的按钮单击监听器
 */
final class DismissThenRefreshListener implements View.OnClickListener {

    /**
     * Passed through unchanged to quitOrDismissGroup as isCreator: true dismisses the class, false
     * quits it.
     */
    private final boolean refresh;
    private final CustomDialog dialog;
    final ClassIntroAct activity;

    DismissThenRefreshListener(ClassIntroAct activity, CustomDialog dialog, boolean refresh) {
        this.activity = activity;
        this.dialog = dialog;
        this.refresh = refresh;
    }
    @Override
    public final void onClick(View view) {
        // The dialog is closed before the page request starts, so the request never runs with this
        // dialog still on screen.
        dialog.dismiss();
        ClassIntroAct.quitOrDismissGroup(activity, refresh);
    }
}
