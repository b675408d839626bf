/*
 * Posted by LoadingAct 500 ms after initView; it starts the splash animation on LoadingAct's
 * splashImage from the main thread.
 */
package com.dortato.view.activity.start;

import android.view.animation.Animation;

final class StartAnimationRunnable implements Runnable {
	final LoadingAct loadingAct;
	private final Animation animation;

	StartAnimationRunnable(LoadingAct loadingAct, Animation animation) {
		this.loadingAct = loadingAct;
		this.animation = animation;
	}

	public final void run() {
		loadingAct.splashImage.startAnimation(animation);
	}
}
