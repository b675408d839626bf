/*
 * Confirm handler for PhotoPreUploadAct's exit dialog. It closes the dialog, empties the
 * application-wide list of pending images, finishes any open album-browsing activities and then
 * finishes the pre-upload screen itself.
 */
package com.dortato.view.activity.album;

import android.view.View;
import android.view.View.OnClickListener;

import com.dortato.controller.globle.MYApplication;
import com.dortato.view.widget.dialog.CustomDialog;

/**
 * 确定退出按钮点击
 */
final class ConfirmExitListener implements OnClickListener {
	final PhotoPreUploadAct activity;

	private final CustomDialog dialog;

	ConfirmExitListener(PhotoPreUploadAct activity,
			CustomDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		MYApplication.getPendingItems().clear();
		PhotoPreUploadAct.finishAlbumActivities();
		activity.finish();
	}
}
