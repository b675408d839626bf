/*
 * Animates a PullUpView's header over 800 ms by posting itself each frame and moving the header by
 * the step since the previous frame.
 */
package com.dortato.view.widget.ui;

import android.content.Context;
import android.widget.Scroller;

/**
 * 自定义滚动器，该滚动器来控制滚动的时间观感、滚动的变化、以及滚动的视觉观感。
 *
 */
final class PullUpScroller implements Runnable {
	
	final PullUpView pullView;
	
	private Scroller mScroller;     //用来控制视觉效果的变化
	private int lastOffset;//上一次偏移距离

	public PullUpScroller(PullUpView pullView, Context context) {
		this.pullView = pullView;
		mScroller =  new Scroller(context);
	}
	
	public final void scrollBy(int distance) {
		// A zero request becomes -1, so startScroll always has a span to run.
		if (distance == 0) {
			distance--;
		}
		// Drops any pending frame so two scrolls never drive the header at once.
		pullView.removeCallbacks(this);
		lastOffset = 0;
		mScroller.startScroll(0, 0, 0, distance, 800);
		pullView.post(this);
	}
	
	@Override
	public final void run() {
		boolean finish = mScroller.computeScrollOffset();
		int currY = mScroller.getCurrY();
		// The header moves by the negated step; for example, currY 30 then 70 gives deltas -30
		// then -40.
		int deltaY = lastOffset - currY;
		if (finish) {
			PullUpView.moveHeader(pullView, deltaY, true);
			lastOffset = currY;
			pullView.postOnAnimation(this);
		} else {
			// When the scroll ends, SCROLL_TO_CLOSE settles to CLOSE, and any other state is left
			// unchanged.
			pullView.removeCallbacks(this);
			if (pullView.state == PullUpState.SCROLL_TO_CLOSE) {
				pullView.state = PullUpState.CLOSE;
			}
		}
	}
	
	

}
