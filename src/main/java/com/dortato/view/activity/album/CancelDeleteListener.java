/*
 * Dismisses the CustomDialog it was built with and does nothing else, so choosing cancel on the
 * delete-photo dialog sends no delete command and keeps the selection.
 */
package com.dortato.view.activity.album;

import android.view.View;
import android.view.View.OnClickListener;

import com.dortato.view.widget.dialog.CustomDialog;

/**
 * 取消删除照片
 */
final class CancelDeleteListener implements OnClickListener {
	final PhotoListAct activity;

	private final CustomDialog dialog;

	CancelDeleteListener(PhotoListAct activity,
			CustomDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
