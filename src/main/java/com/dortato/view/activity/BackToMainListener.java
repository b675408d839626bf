/*
 * Click handler for the notice dialog's back-to-main button. It dismisses the dialog, finishes the
 * owning activity and starts MainAct, so the current screen is replaced rather than left beneath
 * it.
 */
package com.dortato.view.activity;

import android.content.Intent;
import android.view.View;

import com.dortato.view.activity.main.MainAct;
import com.dortato.view.widget.dialog.CustomDialog;

final class BackToMainListener implements View.OnClickListener
{
	final MYBaseActivity activity;

	private final CustomDialog dialog;

	BackToMainListener(MYBaseActivity activity, CustomDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		this.dialog.dismiss();
		this.activity.finish();
		Intent intent = new Intent(this.activity, MainAct.class);
		this.activity.startActivity(intent);
	}
}
