/*
 * Confirms the send-way dialog. It closes the dialog, then maps the two checkbox states to the
 * activity's sendWayType, button tag and icon.
 */
package com.dortato.view.activity.activities;

import android.view.View;
import android.widget.CheckBox;

import com.dortato.R;
import com.dortato.view.widget.dialog.CustomDialog;

final class IconChoiceListener implements View.OnClickListener {
	final AddActiveAct activity;
	private final CustomDialog sendWayDialog;
	private final CheckBox leftCheckBox;
	private final CheckBox middleCheckBox;
	
	IconChoiceListener(AddActiveAct activity, CustomDialog sendWayDialog, CheckBox leftCheckBox, CheckBox middleCheckBox) {
		this.activity = activity;
		this.sendWayDialog = sendWayDialog;
		this.leftCheckBox = leftCheckBox;
		this.middleCheckBox = middleCheckBox;
	}
	
	@Override
	public final void onClick(View v) {
		sendWayDialog.dismiss();
		// Both boxes must be tested first, or the single-box branches below would catch that case.
		// Both checked gives 404, left only gives 303, middle only gives 202, and neither gives
		// 101.
		if (leftCheckBox.isChecked() && middleCheckBox.isChecked()) {
			activity.sendWayType = 404;
			activity.sendWayButton.setTag(1);
			activity.sendWayButton.setImageResource(R.drawable.config_send_way);
		} else if (leftCheckBox.isChecked()) {
			activity.sendWayType = 303;
			activity.sendWayButton.setTag(1);
			activity.sendWayButton.setImageResource(R.drawable.config_send_way);
		} else if (middleCheckBox.isChecked()) {
			activity.sendWayType = 202;
			activity.sendWayButton.setTag(1);
			activity.sendWayButton.setImageResource(R.drawable.config_send_way);
		} else {
			// With nothing checked the tag is 0 and the icon is none_send_way, the same state the
			// cancel and reset listeners set. The other three branches set tag 1.
			activity.sendWayType = 101;
			activity.sendWayButton.setTag(0);
			activity.sendWayButton.setImageResource(R.drawable.none_send_way);
		}
	}
}
