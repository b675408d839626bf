/*
 * Runnable that scrolls AddTopicAct's scrollView to its bottom with fullScroll(FOCUS_DOWN). It
 * keeps no state besides the activity.
 */
package com.dortato.view.activity.topic;

import android.widget.ScrollView;

final class ScrollToBottomTask implements Runnable {
    ScrollToBottomTask(AddTopicAct activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    final AddTopicAct activity;
}
