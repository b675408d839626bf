package com.dortato.view.activity.user;

import android.view.View;
import android.view.View.OnClickListener;

import com.dortato.view.widget.dialog.CustomDialog;

final class DialogOptionOneListener implements OnClickListener {
	final NewEditUserInfoAct activity;
	private final CustomDialog dialog;

	DialogOptionOneListener(NewEditUserInfoAct act, CustomDialog dialog) {
		activity = act;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		NewEditUserInfoAct.openCamera(activity);
	}
}
