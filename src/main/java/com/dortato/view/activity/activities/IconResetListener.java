/*
 * Reset button of the send-way dialog: closes the dialog and clears the activity's choice to type
 * 101, tag 0 and the none_send_way icon, whatever the checkboxes show.
 */
package com.dortato.view.activity.activities;

import android.view.View;

import com.dortato.R;
import com.dortato.view.widget.dialog.CustomDialog;

final class IconResetListener implements View.OnClickListener {
	final AddActiveAct activity;
	private final CustomDialog customDialog;
	
	IconResetListener(AddActiveAct activity, CustomDialog customDialog) {
		this.activity = activity;
		this.customDialog = customDialog;
	}
	
	@Override
	public final void onClick(View v) {
		customDialog.dismiss();
		activity.sendWayType = 101;
		activity.sendWayButton.setTag(0);
		activity.sendWayButton.setImageResource(R.drawable.none_send_way);
	}
}
