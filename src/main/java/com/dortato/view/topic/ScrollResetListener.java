/*
 * Scrolls the fragment's ScrollView to the top on the first layout pass, then unregisters itself
 * so later layouts leave the scroll position alone.
 */
package com.dortato.view.topic;

import android.view.ViewTreeObserver;

final class ScrollResetListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	final ActivityDetailFragment fragment;

	ScrollResetListener(ActivityDetailFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public final void onGlobalLayout() {
		fragment.scrollView.scrollTo(0, 0);
		fragment.scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
