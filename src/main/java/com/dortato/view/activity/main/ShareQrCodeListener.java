/*
 * Opens the QR page for the current group and then dismisses the dialog.
 */
package com.dortato.view.activity.main;

import android.os.Bundle;
import android.view.View;

import com.dortato.view.activity.qr.CreatorQrImgAct;
import com.dortato.view.widget.dialog.CustomDialog;

/**
 * 查看二维码监听器
 */
final class ShareQrCodeListener implements View.OnClickListener {

    private final CustomDialog dialog;
    final ClassIntroAct activity;

    ShareQrCodeListener(ClassIntroAct activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // The key "data" matches the extra that CreatorQrImgAct reads back as a
        // GroupDetailInfoCdl.
        bundle.putSerializable("data", activity.groupDetail);
        activity.changeView(CreatorQrImgAct.class, bundle);
        dialog.dismiss();
    }
}
