/*
 * Click handler tied to one CustomDialog. Tapping whatever view it is set on dismisses that
 * dialog, so one instance serves as a close action.
 */
package com.dortato.view.activity.main;

import android.view.View;

import com.dortato.view.widget.dialog.CustomDialog;

final class DialogCloseListener implements View.OnClickListener {
	private final CustomDialog dialog;

	final ClassDetailAct activity;

	DialogCloseListener(ClassDetailAct activity,
			CustomDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		this.dialog.dismiss();
	}
}
