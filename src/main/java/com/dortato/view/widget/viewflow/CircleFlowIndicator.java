/*
 * Draws one dot per ViewFlow page in a centred row, plus a filled dot whose position follows the
 * flow's horizontal scroll. ViewFlow supplies the page count through getViewsCount(), the scroll
 * through onScrolled() and page changes through onSwitched(). Each of these requests a redraw.
 */
package com.dortato.view.widget.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dortato.R;

/**
 * ViewFlow 的圆点指示器：每页一个圆点，当前位置的实心点跟随滚动。
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private final float spacing;
	private ViewFlow viewFlow;
	private int currentScroll;
	private int flowWidth;

	public CircleFlowIndicator(Context context) {
		this(context, null);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// The radius is 4 dp and the gap between dots is 8 dp, scaled by screen density.
		radius = 4 * density;
		spacing = 8 * density;
		activePaint.setStyle(Paint.Style.FILL);
		activePaint.setColor(getResources().getColor(R.color.widgets_indicator_active));
		inactivePaint.setStyle(Paint.Style.FILL);
		inactivePaint.setColor(getResources().getColor(R.color.widgets_indicator_inactive));
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		viewFlow = view;
		// May be 0 before the flow is laid out; onScrolled replaces it with the live width.
		flowWidth = view.getWidth();
		requestLayout();
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		currentScroll = h;
		flowWidth = viewFlow.getChildWidth();
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position) {
		// requestLayout makes the width be remeasured if the page count changed.
		requestLayout();
		invalidate();
	}

	private int getCount() {
		return viewFlow == null ? 0 : viewFlow.getViewsCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		float step = 2 * radius + spacing;
		float total = count * 2 * radius + (count - 1) * spacing;
		// Centres the row inside the padding, then adds the radius to get the first dot's centre.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2 + radius;
		float cy = getPaddingTop() + radius;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, cy, radius, inactivePaint);
		}
		// One page of scroll moves the dot one step. At density 1 the step is 16, so a scroll of
		// 960 over a width of 480 gives offset 32, the third dot. A zero width leaves the dot on
		// the first.
		float offset = flowWidth == 0 ? 0 : currentScroll * step / flowWidth;
		canvas.drawCircle(left + offset, cy, radius, activePaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius
				+ Math.max(0, count - 1) * spacing + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}
}
