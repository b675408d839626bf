/*
 * Cancel handler for an AddTopicAct dialog. When the dialog is cancelled rather than confirmed,
 * the notice option goes back to off: notifyType 101, tag 0 and the radio-off icon.
 */
package com.dortato.view.activity.topic;

import android.content.DialogInterface;

import com.dortato.R;

final class ResetOnCancelListener implements android.content.DialogInterface.OnCancelListener {
    ResetOnCancelListener(AddTopicAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.notifyType = 101;
        activity.noticeButton.setTag(Integer.valueOf(0));
        activity.noticeButton.setImageResource(R.drawable.icon_radio_off);
    }

    final AddTopicAct activity;
}
