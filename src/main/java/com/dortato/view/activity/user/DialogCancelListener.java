package com.dortato.view.activity.user;

import android.view.View;
import android.view.View.OnClickListener;

import com.dortato.view.widget.dialog.CustomDialog;

final class DialogCancelListener implements OnClickListener {
	final NewUserInfoAct activity;
	private final CustomDialog dialog;

	DialogCancelListener(NewUserInfoAct act, CustomDialog dialog) {
		activity = act;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
