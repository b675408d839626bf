/*
 * Estimates soft keyboard visibility on every layout pass by dividing the visible frame height by
 * the view height. It reports the keyboard open at 0.8 or less; for example, 1000 of 1920 gives
 * about 0.52, which counts as open. The callback fires even when the state has not changed.
 */
package com.dortato.controller.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

final class SoftKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final View view;
	private final KeyboardStateCallback callback;
	
	SoftKeyboardListener(View view, KeyboardStateCallback callback) {
		this.view = view;
		this.callback = callback;
	}
	
	@Override
	public final void onGlobalLayout() {
		final Rect workingArea = new Rect();
		view.getWindowVisibleDisplayFrame(workingArea);
		// The keyboard counts as hidden while the visible frame covers more than 80% of the view
		double screenHeight = (double)(workingArea.bottom - workingArea.top) / view.getHeight();
		boolean keyboardHidden = (screenHeight > 0.8);		
		callback.onKeyboardVisibilityChanged(!keyboardHidden);
	}
}
