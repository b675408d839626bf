/*
 * Copies the class code of the shown group to the clipboard, confirms with a toast and then
 * dismisses the dialog.
 */
package com.dortato.view.activity.main;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.dortato.R;
import com.dortato.view.widget.dialog.CustomDialog;

/**
 * 复制群体Code监听器
 */
final class CopyClassCodeListener implements View.OnClickListener {

    private final CustomDialog dialog;
    final ClassIntroAct activity;

    CopyClassCodeListener(ClassIntroAct activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @SuppressLint("NewApi")
    @Override
    public final void onClick(View view) {
        // android.content.ClipboardManager exists from API 11; older versions only offer
        // android.text.ClipboardManager. This branch is why the NewApi lint check is suppressed
        // above.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            ClipboardManager clipboard = (ClipboardManager) activity
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(activity.groupDetail.getClassCode());
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) activity
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(activity.groupDetail.getClassCode());
        }
        activity.showToast(R.string.classintro_tip04);
        dialog.dismiss();
    }
}
