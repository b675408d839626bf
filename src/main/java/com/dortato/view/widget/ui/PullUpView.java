/*
 * List container that keeps an animated progress header (child 0) above a ListView (child 1) and
 * shifts both together through moveHeader. dispatchTouchEvent passes touches through while
 * REFRESHING or INIT, and otherwise feeds the gesture detector; on release it either scrolls the
 * header toward refreshTop or closes it. The clamped byScroller path in moveHeader calls onRefresh
 * on the RefreshListener once the header reaches top 0 after a release. onLayout places both
 * children from currentOffset, and finishRefresh scrolls the header back out of view.
 */
package com.dortato.view.widget.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dortato.R;
import com.dortato.controller.listener.RefreshListener;

/**
 * 上拉加载的自定义View
 * 
 */
public class PullUpView extends LinearLayout {
	
	/**
	 * 刷新的拉动框的高度 
	 */
	public static int headerHeight;
	
	/**
	 * 滚到多高刷新 
	 */
	public static int refreshTop;

	/** 当前刷新的状态 */
	PullUpState state;

	/** 是否可以刷新 */
	boolean pullEnabled = true;

	/** 是否使用animation */
	private boolean useAnimation;

	/** 刷新的监听器 */
	RefreshListener listener;

	/** 当前的offsets */
	int currentOffset;

	/** 刷新后需要滚动到的offset */
	int targetOffset;

	/** GestureDetector */
	private GestureDetector mDetector;

	/** ListView */
	ListView mListView;

	/** scroller */
	private PullUpScroller scroller;

	/**
	 * init sets the static headerHeight and the starting offsets; initViews then adds the header
	 * before any XML children, so it is child 0.
	 */
	public PullUpView(Context context) {
		super(context);
		init();
		initViews(context);
	}

	public PullUpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		initViews(context);
	}

	/**
	 * 按distance移动header和列表,byScroller为true时由scroller驱动并停在targetOffset
	 */
	static boolean moveHeader(PullUpView view, float distance, boolean byScroller) {
		if (distance != 0) {
			// A further upward push with the header already hidden moves nothing, because offset
			// is 0, and marks CLOSE.
			if (distance > 0 && view.getChildAt(0).getTop() == -headerHeight) {
				view.currentOffset = -headerHeight;
				float offset = headerHeight + view.getChildAt(0).getTop();
				view.getChildAt(0).offsetTopAndBottom((int) -offset);
				view.getChildAt(1).offsetTopAndBottom((int) -offset);
				view.state = PullUpState.CLOSE;
			} else if (byScroller) {
				if (distance > 0) {
					// Clamps an upward step at targetOffset; e.g. top 120, target -100, step 300
					// gives 120 - 300 = -180, so the step becomes 220.
					if (view.getChildAt(0).getTop() - distance <= view.targetOffset) {
						distance = view.getChildAt(0).getTop() - view.targetOffset;
					}
					view.getChildAt(0).offsetTopAndBottom((int) -distance);
					view.getChildAt(1).offsetTopAndBottom((int) -distance);
					view.currentOffset = view.getChildAt(0).getTop();
					// Reaching top 0 on the way to refreshTop after a release starts the refresh
					// once, since the state then leaves SCROLL_TO_REFRESH.
					if (view.currentOffset == 0 && view.targetOffset == refreshTop && view.state == PullUpState.SCROLL_TO_REFRESH) {
						view.state = PullUpState.REFRESHING;
						if (view.listener != null) {
							view.listener.onRefresh();
						}
					}
					view.invalidate();
				} else {
					// Downward steps are clamped so the top does not pass targetOffset from below.
					if (view.getChildAt(0).getTop() - distance >= view.targetOffset) {
						distance = view.getChildAt(0).getTop() - view.targetOffset;
					}
					view.getChildAt(0).offsetTopAndBottom((int) -distance);
					view.getChildAt(1).offsetTopAndBottom((int) -distance);
					view.currentOffset = view.getChildAt(0).getTop();
					// The state is left as INIT after this call.
					if (view.currentOffset == 0 && view.targetOffset == refreshTop && view.state == PullUpState.INIT && view.listener != null) {
						view.listener.onLoadMore();
					}
					view.invalidate();
				}
			} else {
				// Free movement without clamping, with both children shifted by the same step.
				view.getChildAt(0).offsetTopAndBottom((int) -distance);
				view.getChildAt(1).offsetTopAndBottom((int) -distance);
				view.currentOffset = view.getChildAt(0).getTop();
				if (distance < 0 && view.getChildAt(0).getTop() <= 0 && view.getChildAt(0).getTop() - distance >= 0) {
					view.getChildAt(0).getTop();
				}
				view.invalidate();
			}
		}
		return true;
	}

	/**
	 * 初始化方法
	 * 
	 * @param context
	 */
	private void initViews(Context context) {
		View headView = LayoutInflater.from(context).inflate(R.layout.progress_round_100px, null);
		// The header stays VISIBLE as child 0 and is positioned by onLayout.
		headView.setVisibility(View.VISIBLE);
		ImageView imageView = (ImageView) headView.findViewById(R.id.progress_round_100px_image);
		// The spinner is the ImageView's background AnimationDrawable, started once when the
		// header is created.
		AnimationDrawable animation = (AnimationDrawable) imageView.getBackground();
		if (animation != null) {
			animation.start();
		}
		addView(headView);
	}

	/**
	 * 初始化方法
	 */
	private void init() {
		// headerHeight is static and reuses the pull-down header dimension, so all instances share
		// one value.
		headerHeight = getResources().getDimensionPixelSize(R.dimen.pulldown_header_height);
		setDrawingCacheEnabled(false);
		setBackgroundDrawable(null);
		setClipChildren(false);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		mDetector = new GestureDetector(getContext(), new PullUpGestureListener(this));
		mDetector.setIsLongpressEnabled(true);
		scroller = new PullUpScroller(this, getContext());
		state = PullUpState.CLOSE;
		// Header starts wholly above the visible area.
		currentOffset = -headerHeight;
		useAnimation = true;
	}

	public final void setListener(RefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * 结束refreshing状态
	 */
	public final void finishRefresh() {
		state = PullUpState.SCROLL_TO_CLOSE;
		// getCount includes header and footer views, so equality means no data rows, and the
		// footer dividers are then turned off.
		if (mListView.getCount() == mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()) {	
			mListView.setFooterDividersEnabled(false);
		}
		closeHeader();
	}

	/**
	 * scrolller滚动到刷新的头部
	 */
	private void closeHeader() {
		// targetOffset marks the hidden position at which moveHeader's byScroller branch stops.
		targetOffset = -headerHeight;
		scroller.scrollBy(-headerHeight);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean isDoned = true;
		// While refreshing, a touch starts closing the header and still reaches the children; in
		// INIT it passes straight through.
		if (state == PullUpState.REFRESHING) {
			closeHeader();
			isDoned = super.dispatchTouchEvent(ev);
		} else if (state == PullUpState.INIT) {
			isDoned = super.dispatchTouchEvent(ev);
		} else {
			boolean isProcess = mDetector.onTouchEvent(ev);// 此处的实现当前是否需要拦截此事件
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				float offsetY = 0 - ev.getY();
				// When the detector took the move and the list sits below the top edge, the parent
				// may not intercept and the children receive CANCEL, so the list ignores the pull.
				if (isProcess && (getChildAt(1).getTop() > 0) && (offsetY < 0)) {
					getParent().requestDisallowInterceptTouchEvent(true);
					ev.setAction(MotionEvent.ACTION_CANCEL);
				}
				break;
			// A release over the list with the header hidden is an ordinary touch and is
			// dispatched to the children.
			case MotionEvent.ACTION_UP:
				// 子VIew的点击事件
				if (getChildAt(1).getTop() <= ev.getY()
						&& ev.getY() <= getChildAt(1).getBottom()
						&& getChildAt(0).getTop() == -headerHeight) {
					getParent().requestDisallowInterceptTouchEvent(false);
					return super.dispatchTouchEvent(ev);
				}
				// move事件停止
				getParent().requestDisallowInterceptTouchEvent(false);
				// Otherwise the release is consumed: a header below the top edge scrolls toward
				// refreshTop, and any other position closes it.
				if (getChildAt(0).getTop() > 0) {
					state = PullUpState.SCROLL_TO_REFRESH;
					targetOffset = refreshTop;
					scroller.scrollBy(-getChildAt(0).getTop());
				} else {
					closeHeader();
				}
				invalidate();
				return isDoned;
			default:
				break;
			}
			isDoned = super.dispatchTouchEvent(ev);
		}
		return isDoned;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The layout's first XML child must be the ListView; it sits at index 1 behind the header.
		mListView = (ListView) getChildAt(1);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Replaces LinearLayout's placement: the header spans headerHeight pixels from
		// currentOffset, and the list starts right below it with the view's full measured height.
		int offset = currentOffset;
		int width = getMeasuredWidth();
		getChildAt(0).layout(0, offset, width, offset + headerHeight);
		int height = getMeasuredHeight() + currentOffset + headerHeight;
		mListView.layout(0, offset + headerHeight, width, height);
	}
}
