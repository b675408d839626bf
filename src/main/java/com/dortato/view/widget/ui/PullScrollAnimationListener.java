/*
 * When an animation on the PullScrollView ends, copies lastY into downY, so later offsets are
 * measured from lastY rather than the older downY.
 */
package com.dortato.view.widget.ui;

import android.view.animation.Animation;

final class PullScrollAnimationListener implements Animation.AnimationListener {
	
	final PullScrollView pullView;
	
	PullScrollAnimationListener(PullScrollView pullView) {
		this.pullView = pullView;
	}

	PullScrollAnimationListener(PullScrollView pullView, byte ignored) {
		this(pullView);
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		pullView.downY = pullView.lastY;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationStart(Animation animation) {}

}
