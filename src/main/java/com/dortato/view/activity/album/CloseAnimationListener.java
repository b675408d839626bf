/*
 * Animation callback for PhotoListAct. When the animation ends it calls popupMenu and then clears
 * the animation from btnMenu. Start and repeat events are ignored.
 */
package com.dortato.view.activity.album;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * 该Listener用于监听动画开始结束、循环播放事件
 */
final class CloseAnimationListener implements AnimationListener {
	final PhotoListAct activity;

	CloseAnimationListener(PhotoListAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {

		activity.popupMenu();

		// * 清除动画
		activity.btnMenu.clearAnimation();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
