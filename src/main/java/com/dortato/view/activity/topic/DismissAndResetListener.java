/*
 * Click handler for an AddTopicAct dialog that closes the dialog and switches the notice option
 * off: notifyType becomes 101, noticeButton is tagged 0 and shows the radio-off icon.
 */
package com.dortato.view.activity.topic;

import android.view.View;

import com.dortato.R;
import com.dortato.view.widget.dialog.CustomDialog;

final class DismissAndResetListener implements View.OnClickListener {
    private final CustomDialog dialog;

    DismissAndResetListener(AddTopicAct activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        activity.notifyType = 101;
        activity.noticeButton.setTag(Integer.valueOf(0));
        activity.noticeButton.setImageResource(R.drawable.icon_radio_off);
    }

    final AddTopicAct activity;
}
