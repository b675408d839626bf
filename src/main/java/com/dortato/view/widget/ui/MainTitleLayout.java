/*
 * A RelativeLayout that paints the zb_title_bg drawable as a strip 5 pixels tall starting at its
 * own height, before its normal drawing.
 */
package com.dortato.view.widget.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dortato.R;

public class MainTitleLayout extends RelativeLayout {
	private int width = 5;
	private Drawable background;

	public MainTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		background = getResources().getDrawable(R.drawable.zb_title_bg);
		invalidate();

	}

	public MainTitleLayout(Context context) {
		super(context);
		background = getResources().getDrawable(R.drawable.zb_title_bg);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Bounds run horizontally from getLeft() to getRight() and vertically from getHeight() to
		// getHeight() + width, so a 48-pixel-tall layout gets the strip from 48 to 53.
		background.setBounds(this.getLeft(), this.getHeight(), this.getRight(),
				this.getHeight() + width);
		background.draw(canvas);
		super.onDraw(canvas);
	}

}
