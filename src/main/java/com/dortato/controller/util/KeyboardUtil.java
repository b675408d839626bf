/*
 * Attaches a global layout listener to an activity's decor view that reports soft keyboard
 * visibility to a callback on every layout pass. Each call registers one more listener; this class
 * removes none.
 */
package com.dortato.controller.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

public final class KeyboardUtil {
	public static void addKeyboardListener(Activity activity, KeyboardStateCallback callback){
		final View view  = activity.getWindow().getDecorView();
		ViewTreeObserver o = view.getViewTreeObserver();
		o.addOnGlobalLayoutListener(new SoftKeyboardListener(view, callback));		
	}
	
	/**
	 * Same registration, using SoftKeyboardListenerWithTag, which also receives the given tag.
	 */
	public static void addKeyboardListenerWithTag(Activity activity, KeyboardStateCallback callback, String tag){
		final View view  = activity.getWindow().getDecorView();
		ViewTreeObserver o = view.getViewTreeObserver();
		o.addOnGlobalLayoutListener(new SoftKeyboardListenerWithTag(view, callback, tag));		
	}
}
