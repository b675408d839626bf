/*
 * RelativeLayout forced into a square: the side equals the width it would get by default, and the
 * parent's height constraint has no effect.
 */
package com.dortato.view.widget.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

	public SquareRelativeLayout(Context context) {
		super(context);
	}
	public SquareRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize with a minimum of 0 gives the spec size for AT_MOST and EXACTLY and 0 for
		// UNSPECIFIED; for example, a 300px-wide slot yields a 300x300 layout.
		this.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 
								getDefaultSize(0, heightMeasureSpec));
		// Use the measured width as an exact size.
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		// Use that size for our height
		heightMeasureSpec = widthMeasureSpec;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	

}
