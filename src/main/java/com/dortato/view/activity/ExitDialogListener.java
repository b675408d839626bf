/*
 * Click handler for the single-button notice dialog. It always dismisses the dialog first, then
 * either calls the activity's onConfirm hook when action is 1, or finishes the activity and opens
 * MainAct for any other action.
 */
package com.dortato.view.activity;

import android.content.Intent;
import android.view.View;

import com.dortato.view.activity.main.MainAct;
import com.dortato.view.widget.dialog.CustomDialog;

final class ExitDialogListener implements View.OnClickListener
{
	final MYBaseActivity activity;

	private final CustomDialog dialog;

	private final int action;

	ExitDialogListener(MYBaseActivity activity, CustomDialog dialog,
			int action)
	{
		this.activity = activity;
		this.dialog = dialog;
		this.action = action;
	}

	@Override
	public final void onClick(View v)
	{
		this.dialog.dismiss();
		if (action == 1)
		{
			activity.onConfirm();
		} else
		{
			activity.finish();
			Intent intent = new Intent(activity, MainAct.class);
			activity.startActivity(intent);
		}
	}
}
