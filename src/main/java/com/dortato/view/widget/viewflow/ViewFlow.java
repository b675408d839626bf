/*
 * Creates one child per adapter item and lays them side by side, each the full size of the view,
 * then pages between them by scrolling. Touch moves drag the scroll directly. On release, the
 * velocity or the nearest page picks a target. snapToScreen() starts a Scroller, and
 * computeScroll() drives it and commits nextScreen as currentScreen when it ends. Every scroll
 * change goes to the FlowIndicator, and onSwitched fires when the page changes or is set.
 */
package com.dortato.view.widget.viewflow;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * 横向翻页的 AdapterView：每页一个适配器项，滑动后对齐到整页，
 * 并把滚动和翻页通知给 FlowIndicator。
 */
public class ViewFlow extends AdapterView<Adapter> {

	/**
	 * Release speed, in px per second, above which a swipe moves one page regardless of how far it
	 * was dragged.
	 */
	private static final int SNAP_VELOCITY = 600;

	private final Scroller scroller;
	private final int touchSlop;
	private final int maxVelocity;
	private VelocityTracker velocityTracker;
	private float lastMotionX;
	private boolean dragging;

	private Adapter adapter;
	private int currentScreen;
	/**
	 * Page a snap is heading for; -1 when no snap is pending.
	 */
	private int nextScreen = -1;
	private FlowIndicator indicator;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			populate();
		}

		@Override
		public void onInvalidated() {
			populate();
		}
	};

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		maxVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		currentScreen = 0;
		populate();
	}

	private void populate() {
		removeAllViewsInLayout();
		int count = getViewsCount();
		for (int i = 0; i < count; i++) {
			// Every page is rebuilt with a null convertView on each data change, so no views are
			// reused.
			View child = adapter.getView(i, null, this);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, lp, true);
		}
		// Keeps the page in range when the count shrinks. An empty adapter gives max(0, min(n,
		// -1)) = 0.
		currentScreen = Math.max(0, Math.min(currentScreen, count - 1));
		requestLayout();
		invalidate();
		if (count > 0) {
			notifySwitched();
		}
	}

	/** 适配器中的页数 */
	public int getViewsCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	public int getChildWidth() {
		return getWidth();
	}

	public int getSelectedItemPosition() {
		return currentScreen;
	}

	@Override
	public View getSelectedView() {
		return currentScreen < getChildCount() ? getChildAt(currentScreen) : null;
	}

	@Override
	public void setSelection(int position) {
		if (getViewsCount() == 0) {
			return;
		}
		scroller.forceFinished(true);
		nextScreen = -1;
		currentScreen = Math.max(0, Math.min(position, getViewsCount() - 1));
		// Jumps without animation, unlike snapToScreen.
		scrollTo(currentScreen * getWidth(), 0);
		notifySwitched();
	}

	public void setFlowIndicator(FlowIndicator flowIndicator) {
		indicator = flowIndicator;
		indicator.setViewFlow(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Every page is measured to exactly the view's size.
		int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidth, childHeight);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Page i spans i*width to (i+1)*width, so a scrollX of currentScreen*width shows that
			// page.
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		if (scroller.isFinished()) {
			// Skipped during a snap so layout does not cut the animation short. Otherwise it
			// re-aligns to the page, for example after a size change.
			scrollTo(currentScreen * width, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = ev.getX();
			// A touch that lands mid-snap is intercepted at once, so it can stop the scroll.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// Intercepts only once horizontal movement passes the system touch slop, so taps still
			// reach the pages.
			if (Math.abs(ev.getX() - lastMotionX) > touchSlop) {
				dragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		default:
			break;
		}
		trackVelocity(ev);
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getViewsCount() == 0) {
			return false;
		}
		trackVelocity(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = (int) (lastMotionX - x);
			lastMotionX = x;
			int maxX = (getViewsCount() - 1) * getWidth();
			// Clamped to 0..(count-1)*width so dragging cannot show space before the first page or
			// after the last.
			int target = Math.max(0, Math.min(getScrollX() + deltaX, maxX));
			scrollTo(target, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int velocityX = 0;
			if (velocityTracker != null) {
				// Pixels per second, capped at the system's maximum fling speed.
				velocityTracker.computeCurrentVelocity(1000, maxVelocity);
				velocityX = (int) velocityTracker.getXVelocity();
				velocityTracker.recycle();
				velocityTracker = null;
			}
			// Positive velocity means the finger moved right, toward the previous page.
			if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
				snapToScreen(currentScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && currentScreen < getViewsCount() - 1) {
				snapToScreen(currentScreen + 1);
			} else {
				int width = Math.max(1, getWidth());
				// Rounds to the nearest page: width 480 and scrollX 250 give (250 + 240) / 480 =
				// 1. max(1, …) avoids dividing by zero before layout.
				snapToScreen((getScrollX() + width / 2) / width);
			}
			dragging = false;
			break;
		default:
			break;
		}
		return true;
	}

	private void trackVelocity(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
	}

	/** 平滑滚动到指定页 */
	public void snapToScreen(int screen) {
		nextScreen = Math.max(0, Math.min(screen, getViewsCount() - 1));
		int dx = nextScreen * getWidth() - getScrollX();
		// The duration is twice the distance in ms, capped at 400, so dx 150 gives 300 ms.
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx) * 2, 400));
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (nextScreen != -1) {
			// Commits only after the Scroller ends. Snapping back to the same page changes nothing
			// and sends no onSwitched.
			boolean changed = nextScreen != currentScreen;
			currentScreen = nextScreen;
			nextScreen = -1;
			if (changed) {
				notifySwitched();
			}
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (indicator != null) {
			indicator.onScrolled(h, v, oldh, oldv);
		}
	}

	private void notifySwitched() {
		if (indicator != null) {
			indicator.onSwitched(getSelectedView(), currentScreen);
		}
	}
}
