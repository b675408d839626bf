/*
 * Click handler for the notice dialog's send button. It dismisses the dialog, then posts a
 * CMD_PROJECT_PUBLIC notification of type 1004 with an empty body, tagged with the activity's
 * mediatorName, through sendNotification.
 */
package com.dortato.view.activity;

import android.view.View;

import com.dortato.view.widget.dialog.CustomDialog;
import org.belveto.framework.model.controlMode.imp.Notification;

final class SendPublicCommandListener implements View.OnClickListener
{
	final MYBaseActivity activity;

	private final CustomDialog dialog;

	SendPublicCommandListener(MYBaseActivity activity, CustomDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		this.dialog.dismiss();
		this.activity.sendNotification(new Notification("CMD_PROJECT_PUBLIC",
				this.activity.mediatorName,
				1004,
				""));
	}
}
