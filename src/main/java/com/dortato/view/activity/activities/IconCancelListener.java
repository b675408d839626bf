/*
 * Handles cancelling the send-way dialog by putting the owning activity back to send-way type 101,
 * button tag 0 and the none_send_way icon.
 */
package com.dortato.view.activity.activities;

import android.content.DialogInterface;

import com.dortato.R;

final class IconCancelListener implements DialogInterface.OnCancelListener {
	final AddActiveAct activity;
	
	IconCancelListener(AddActiveAct activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.sendWayType = 101;
		activity.sendWayButton.setTag(0);
		activity.sendWayButton.setImageResource(R.drawable.none_send_way);
	}
}
