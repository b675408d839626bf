/*
 * Cancel handler for the exit dialog that PhotoPreUploadAct.showDialog builds. Unlike
 * ConfirmExitListener, it only dismisses the dialog, so the pending images and album screens stay
 * as they were.
 */
package com.dortato.view.activity.album;

import android.view.View;
import android.view.View.OnClickListener;

import com.dortato.view.widget.dialog.CustomDialog;

final class CancelDialogListener implements OnClickListener {
	final PhotoPreUploadAct activity;

	private final CustomDialog dialog;

	CancelDialogListener(PhotoPreUploadAct activity,
			CustomDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
