/*
 * A ScrollView that never intercepts a touch-down, so the first event of a gesture always reaches
 * the touched child. Later events of the gesture go through the normal ScrollView interception.
 */
package com.dortato.controller.recoder.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
   
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/* (non-Javadoc)
	 * @see android.view.ViewGroup#onInterceptTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch(ev.getActionMasked()){
	    case MotionEvent.ACTION_DOWN:
	    	return false;
	    default:
	    	return super.onInterceptTouchEvent(ev);
	    }
	}
	
    
}
