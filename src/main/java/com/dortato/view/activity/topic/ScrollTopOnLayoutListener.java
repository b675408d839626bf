/*
 * Layout listener for TopicDetailAct. On a global layout pass it scrolls the scroll view to the
 * top. Then, if the stored observer is still alive, it removes itself so later layouts leave the
 * scroll position alone.
 */
package com.dortato.view.activity.topic;

import android.view.ViewTreeObserver;

final class ScrollTopOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ViewTreeObserver layoutObserver;

    ScrollTopOnLayoutListener(TopicDetailAct activity, ViewTreeObserver layoutObserver) {
        this.activity = activity;
        this.layoutObserver = layoutObserver;
    }

    @Override
    public final void onGlobalLayout() {
        activity.scrollView.scrollTo(0, 0);
        if (layoutObserver.isAlive()) {
            activity.scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    final TopicDetailAct activity;
}
