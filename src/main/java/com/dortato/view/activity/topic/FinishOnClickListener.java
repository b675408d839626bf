/*
 * Click handler for AddTopicAct that stops the activity's audio playback and then calls finish,
 * which closes the screen.
 */
package com.dortato.view.activity.topic;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {
    FinishOnClickListener(AddTopicAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Playback stops first, before the activity begins finishing.
        activity.stopAudioPlay();
        activity.finish();
    }

    final AddTopicAct activity;
}
