/*
 * Confirm handler for the AddTopicAct notice dialog. It dismisses the dialog, turns the two check
 * boxes into a notify type, and sets noticeButton's tag and icon to match.
 */
package com.dortato.view.activity.topic;

import android.view.View;
import android.widget.CheckBox;

import com.dortato.R;
import com.dortato.view.widget.dialog.CustomDialog;

final class OptionSelectListener implements View.OnClickListener {
    private final CheckBox firstCheckBox;
    private final CheckBox secondCheckBox;
    private final CustomDialog dialog;

    OptionSelectListener(AddTopicAct activity, CustomDialog dialog, CheckBox firstCheckBox, CheckBox secondCheckBox) {
        this.activity = activity;
        this.dialog = dialog;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        // The combined case is tested first so it wins. Both checked gives 404, only the first
        // gives 303, only the second gives 202. Each checked case tags the button 1 and shows the
        // radio-on icon.
        if (firstCheckBox.isChecked() && secondCheckBox.isChecked()) {
            activity.notifyType = 404;
            activity.noticeButton.setTag(Integer.valueOf(1));
            activity.noticeButton.setImageResource(R.drawable.icon_radio_on);
        } else if (firstCheckBox.isChecked()) {
            activity.notifyType = 303;
            activity.noticeButton.setTag(Integer.valueOf(1));
            activity.noticeButton.setImageResource(R.drawable.icon_radio_on);
        } else if (secondCheckBox.isChecked()) {
            activity.notifyType = 202;
            activity.noticeButton.setTag(Integer.valueOf(1));
            activity.noticeButton.setImageResource(R.drawable.icon_radio_on);
        } else {
            // With neither box checked, the state matches the reset listeners: type 101, tag 0 and
            // the radio-off icon.
            activity.notifyType = 101;
            activity.noticeButton.setTag(Integer.valueOf(0));
            activity.noticeButton.setImageResource(R.drawable.icon_radio_off);
        }
    }

    final AddTopicAct activity;
}
