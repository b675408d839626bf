package com.dortato.view.activity.user;

import android.view.View;
import android.view.View.OnClickListener;

import com.dortato.view.widget.dialog.CustomDialog;

final class DialogOptionTwoListener implements OnClickListener {
	final NewEditUserInfoAct activity;
	private final CustomDialog dialog;

	DialogOptionTwoListener(NewEditUserInfoAct act, CustomDialog dialog) {
		activity = act;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		NewEditUserInfoAct.openAlbum(activity);
	}
}
