/*
 * Click handler that only dismisses the given dialog. It leaves the activity's notify type and
 * notice button as they were, unlike the listeners that also reset them.
 */
package com.dortato.view.activity.topic;

import android.view.View;

import com.dortato.view.widget.dialog.CustomDialog;

final class DismissDialogListener implements View.OnClickListener {
    private final CustomDialog dialog;

    DismissDialogListener(AddTopicAct activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    final AddTopicAct activity;
}
