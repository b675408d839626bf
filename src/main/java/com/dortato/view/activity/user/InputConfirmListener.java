package com.dortato.view.activity.user;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.dortato.R;
import com.dortato.controller.util.StringUtils;
import com.dortato.view.widget.dialog.CustomDialog;

final class InputConfirmListener implements OnClickListener {
	final NewUserInfoAct activity;
	private final EditText inputText;
	private final int itemType;
	private final CustomDialog dialog;

	InputConfirmListener(NewUserInfoAct act, EditText textInput,
			int itemType, CustomDialog dialog) {
		activity = act;
		this.inputText = textInput;
		this.itemType = itemType;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		String name = inputText.getText().toString();
		if (StringUtils.isEmpty(name)) {
			activity.showToast(R.string.name_tip);
			return;
		} else if (name.trim().length() > 50) {
			activity.showToast(R.string.name_error);
			return;
		}
		activity.updateSupplyDemand(itemType, name);
		dialog.dismiss();
	}
}
