/*
 * Turns vertical scroll gestures on a PullUpView into header moves, damped to 60% of the finger
 * travel.
 */
package com.dortato.view.widget.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * PullUpView的手势监听
 *
 */
final class PullUpGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final PullUpView pullView;
	
	PullUpGestureListener(PullUpView pullView) {
		this.pullView = pullView;
	}

	PullUpGestureListener(PullUpView pullView, byte ignored) {
		this(pullView);
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (pullView.pullEnabled) {
			//滑动阻尼
			distanceY = (float) (distanceY * 0.6);
			// The list counts as at its top when it is empty, or when item 0 is first visible with
			// its top at 0.
			boolean sync = pullView.mListView.getCount() == 0;
			if (!sync) {
				View child = pullView.mListView.getChildAt(0);
				sync = (pullView.mListView.getFirstVisiblePosition() == 0)
						&& (child != null && child.getTop() == 0);
			}
			// distanceY is negative while the finger moves down. The header moves on such a pull
			// at the list top, or whenever the first child's top is above -headerHeight; for
			// example, a 50px drag moves it 30px.
			if (distanceY < 0 && sync || pullView.getChildAt(0).getTop() > -pullView.headerHeight) {
				PullUpView.moveHeader(pullView, distanceY, false);
				return true;
			} else {
				return false;
			}
		} else {
			// With pulling disabled the gesture is still reported as consumed.
			return true;
		}
	}
	

}
