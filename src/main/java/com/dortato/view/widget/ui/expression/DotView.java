/*
 * Page indicator that draws a centered row of dots, one per page, with the dot at the current
 * index in the selected color. setDotCount and setIndex update the state and post a redraw, and
 * onLayout stores the size used to center the row.
 */
package com.dortato.view.widget.ui.expression;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class DotView extends View {
	private int dotCount;

	private int normalColor = 0xffe7e5e5;

	private int selectedColor = 0xffb7d9fd;

	private float dotRadius;

	private float left = -1;

	private float top = -1;

	private int viewWidth;

	private int viewHeight;

	private Paint paint;

	private int index = 0;

	public DotView(Context context) {
		this(context, null);
	}

	public DotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metric);
		// The radius is 4 density-independent pixels, e.g. 8 px at density 2; the context must be
		// an Activity for this display lookup.
		dotRadius = 4 * metric.density;
	}

	public final void setDotCount(int dotCount) {
		this.dotCount = dotCount;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With a count of zero or less nothing is drawn, not even the super call.
		if (dotCount > 0) {
			canvas.save();
			// Each dot is 2r wide with 3r gaps; with 3 dots and r = 8 this is 48 + 48 = 96 px.
			float dotAreaWidth = dotCount * dotRadius * 2 + (dotCount - 1) * 3
					* dotRadius;
			float halfHeight = viewHeight / 2.0F;
			this.top = halfHeight - dotRadius;

			// left is the center of the first dot: the row is centered, then moved right by one
			// radius, and later dots follow 5r apart; top + dotRadius puts the centers on the
			// vertical middle.
			this.left = (viewWidth - dotAreaWidth) / 2 + dotRadius;

			if (paint == null) {
				paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			}
			for (int i = 0; i < dotCount; i++) {
				if (i == index) {
					paint.setColor(selectedColor);
				} else {
					paint.setColor(normalColor);
				}
				canvas.drawCircle(left + i * dotRadius * 5, top + dotRadius,
						dotRadius, paint);
			}
			canvas.restore();
			super.onDraw(canvas);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		viewWidth = right - left;
		viewHeight = bottom - top;
		// Redraws after every layout because the dot positions depend on the new size.
		postInvalidate();
	}

	public final void setIndex(int index) {
		this.index = index;
		postInvalidate();
	}
}
