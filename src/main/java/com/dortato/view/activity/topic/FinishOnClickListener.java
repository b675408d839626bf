package com.dortato.view.activity.topic;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {
    FinishOnClickListener(AddTopicAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // beforeExit runs first, before the activity begins finishing.
        activity.beforeExit();
        activity.finish();
    }

    final AddTopicAct activity;
}
