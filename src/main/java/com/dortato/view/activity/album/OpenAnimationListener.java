/*
 * Animation callback for PhotoListAct that calls popupMenu when an animation ends. Unlike
 * CloseAnimationListener, it leaves btnMenu's animation in place, and start and repeat events are
 * ignored.
 */
package com.dortato.view.activity.album;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * 该Listener用于监听动画开始结束、循环播放事件
 */
final class OpenAnimationListener implements AnimationListener {
	final PhotoListAct activity;

	OpenAnimationListener(PhotoListAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation arg0) {
		activity.popupMenu();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
