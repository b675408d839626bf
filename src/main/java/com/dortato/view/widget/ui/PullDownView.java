/*
 * Pull-to-refresh list container: an inflated header (child 0) sits above a ListView (child 1),
 * and moveHeader shifts both together, either freely or, when byScroller is set, in clamped steps
 * toward targetOffset. dispatchTouchEvent routes touches by state, passing them through while
 * REFRESHING or INIT and otherwise feeding the gesture detector; on release it either scrolls the
 * header toward refreshTop or closes it. onLayout places both children from currentOffset, so
 * moved positions survive relayout. A footer container in the list holds a load-more row when data
 * rows exist, and resting at the bottom starts the next page through the RefreshListener.
 */
package com.dortato.view.widget.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.listener.RefreshListener;

import java.text.SimpleDateFormat;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.util.imp.log.Logger;

/**
 * 添加了header和footer的listview,可以下拉刷新，也可以上拉加载更多
 * 如果添加header中的内容，使用addHeaderContent
 * 如果想在与刷新View中添加额外的内容,可以使用setHeaderExtra添加
 *
 */
public class PullDownView extends LinearLayout implements Animation.AnimationListener, AbsListView.OnScrollListener{
	
	/**
	 * 刷新的拉动框的高度
	 */
	public static int headerHeight;
	
	/**
	 * 超过多高刷新
	 */
	public static int refreshTop;
	
	/**
	 * 是否正在执行动画
	 */
	private boolean flipping = false;
	
	/**
	 * 当前刷新状态
	 */
	PullDownState state;
	
	/**
	 * 刷新的箭头
	 */
	ImageView arrowImage;
	/**
	 * 刷新的标志
	 */
	ProgressBar headerProgress;
	/**
	 * Spinner in the load-more row; shown while a page loads, hidden after a failed load.
	 */
	private ProgressBar footerProgress;
	
	/**
	 * 刷新的提示文字
	 */
	TextView tipText;
	
	/**
	 * 是否可以刷新
	 */
	boolean pullEnabled = true;
	
	/**
	 * 是否可以加载更多
	 */
	private boolean loadMoreEnabled;
	
	/**
	 * 是否使用动画
	 */
	private boolean useAnimation;
	
	/**
	 * 上次刷新时间
	 */
	private String lastUpdateTime;
	
	/**
	 * 刷新滑动监听
	 */
	RefreshListener listener;
	
	/**
	 * 渐变动画
	 */
	private Animation flipToPullAnimation, flipToRefreshAnimation;
	
	/**
	 * 当前状态的偏移距离
	 */
	int currentOffset;
	
	/**
	 * 刷新后滚回的offset
	 */
	int targetOffset;
	
	/**
	 * 上次的刷新距离
	 */
	private int lastOffset;
	
	/**
	 * GestureDetector
	 */
	private GestureDetector mDetector;
	
	/**
	 * 绘制listView
	 */
	ListView mListView;
	
	/**
	 * 列表是否滚动到底部
	 */
	private boolean atBottom;
	
	/**
	 * 滚动控制器
	 */
	private PullDownScroller scroller;
	
	/**
	 * 是否正在加载下一夜的数据
	 */
	boolean loadingMore;
	
	/**
	 * 刷新时间的显示格式
	 */
	private SimpleDateFormat dateFormat;
	
	/**
	 *	headerContainer headContainer
	 *	headerContent header的可拖出部分
	 *	headerExtra 刷新框中额外添加的内容 
	 */
	private LinearLayout headerContainer, headerContent, headerExtra;
	
	/**
	 * 添加点击的footer和footer上面的内容
	 */
	private LinearLayout footerContainer, loadMoreView;
	/**
	 * Text of the load-more row, switched between the loading and tap-to-load-more strings.
	 */
	private TextView loadMoreText;
	
	/**
	 * init runs first so the static headerHeight and starting offsets are set before the header
	 * view is built.
	 */
	public PullDownView(Context context) {
		super(context);
		init();
		initViews(context);
	}

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		initViews(context);
	}
	
	/**
	 * 按distance移动header和列表,byScroller为true时由scroller驱动并停在targetOffset
	 */
	static boolean moveHeader(PullDownView view, float distance, boolean byScroller) {
		if (distance != 0) {
			// Pushing up while the header is already fully hidden: offset works out to 0, so
			// nothing moves and the state just becomes CLOSE.
			if (distance > 0 && view.getChildAt(0).getTop() == -headerHeight) {
				view.currentOffset = -headerHeight;
				float offset = headerHeight + view.getChildAt(0).getTop();
				view.getChildAt(0).offsetTopAndBottom((int) -offset);
				view.getChildAt(1).offsetTopAndBottom((int) -offset);
				view.state = PullDownState.CLOSE;
			} else if (byScroller) {
				if (distance > 0) {
					// Clamps an upward step so the header stops exactly at targetOffset; e.g. top
					// 150, target 0, step 200 gives 150 - 200 = -50, so the step becomes 150.
					if (view.getChildAt(0).getTop() - distance <= view.targetOffset) {
						distance = view.getChildAt(0).getTop() - view.targetOffset;
					}
					// Header and list move by the same amount so the list stays directly under the
					// header.
					view.getChildAt(0).offsetTopAndBottom((int) -distance);
					view.getChildAt(1).offsetTopAndBottom((int) -distance);
					view.currentOffset = view.getChildAt(0).getTop();
					// Arriving at top 0 on the way to refreshTop after a release starts the
					// refresh once, since the state then leaves SCROLL_TO_REFRESH.
					if (view.currentOffset == 0 && view.targetOffset == refreshTop && view.state == PullDownState.SCROLL_TO_REFRESH) {
						view.state = PullDownState.REFRESHING;
						view.tipText.setText(view.getStatusText(R.string.refreshing));
						view.arrowImage.setVisibility(View.GONE);
						view.arrowImage.clearAnimation();
						view.headerProgress.setVisibility(View.VISIBLE);
						if (view.listener != null) {
							view.listener.onRefresh();
						}
					}
					view.updateHeaderState();
				} else {
					// Downward steps are clamped the other way, so the top does not pass
					// targetOffset from below.
					if (view.getChildAt(0).getTop() - distance >= view.targetOffset) {
						distance = view.getChildAt(0).getTop() - view.targetOffset;
					}
					view.getChildAt(0).offsetTopAndBottom((int) -distance);
					view.getChildAt(1).offsetTopAndBottom((int) -distance);
					view.currentOffset = view.getChildAt(0).getTop();
					// This is reached through startRefreshing, which sets INIT and targets
					// refreshTop. The load fires once: the header then stands as a refresh does.
					if (view.currentOffset == 0 && view.targetOffset == refreshTop && view.state == PullDownState.INIT && view.listener != null) {
						view.state = PullDownState.REFRESHING;
						view.listener.onLoadMore();
					}
				}
				view.invalidate();
			} else {
				// Free movement without clamping; afterwards the tip text and arrow are brought in
				// line with the new top.
				view.getChildAt(0).offsetTopAndBottom((int) -distance);
				view.getChildAt(1).offsetTopAndBottom((int) -distance);
				view.currentOffset = view.getChildAt(0).getTop();
				if (distance < 0 && view.getChildAt(0).getTop() <= 0 && view.getChildAt(0).getTop() - distance >= 0) {
					view.getChildAt(0).getTop();
				}
				view.updateHeaderState();
				view.invalidate();
			}
		}
		return true;
	}
	
	/**
	 * 启动loadMore状态
	 */
	final void startLoadMore() {
		// loadingMore keeps onScrollStateChanged from starting another load until
		// onLoadMoreComplete clears it; disabling the row makes taps on it do nothing meanwhile.
		loadingMore = true;
		loadMoreView.setEnabled(false);
		state = PullDownState.MORE;
		loadMoreText.setText(R.string.loading);
		footerProgress.setVisibility(View.VISIBLE);
		if (listener != null) {
			listener.onRetry();
		}
	}
	
	/**
	 * 是否显示悬浮框
	 */
	private void updateFooter() {
		// Emptied first so the row is never added twice.
		footerContainer.removeAllViews();
		// getCount includes header and footer views, so equality means no data rows; e.g. one
		// header, one footer and count 2 leave the row out, while count 5 shows it if loading more
		// is enabled.
		if (mListView.getCount() != mListView.getHeaderViewsCount() + mListView.getFooterViewsCount() && loadMoreEnabled) {
			mListView.setFooterDividersEnabled(true);
			footerContainer.addView(loadMoreView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		} else {
			mListView.setFooterDividersEnabled(false);
		}
	}
	
	/**
	 * 更新状态
	 */
	final void updateHeaderState() {
		// While refreshing, the arrow and spinner are left as they are, but lastOffset is still
		// tracked below.
		if (state != PullDownState.REFRESHING) {
			arrowImage.setVisibility(View.VISIBLE);
			headerProgress.setVisibility(View.GONE);
			if (getChildAt(0).getTop() < 0) {
				tipText.setText(getStatusText(R.string.pulldown_header_tip_text));
				// The flip plays only when the top crosses 0 between two calls, and not while an
				// earlier flip runs; onAnimationEnd clears flipping.
				if (lastOffset >= 0 && !flipping) {
					flipping = true;
					arrowImage.startAnimation(flipToPullAnimation);
				}
			} else {
				tipText.setText(getStatusText(R.string.pullup_header_tip_text));
				if (lastOffset <= 0 && !flipping) {
					flipping = true;
					arrowImage.startAnimation(flipToRefreshAnimation);
				}
			}
		}
		// Kept for the next call's crossing test; init starts it at -headerHeight, so the first
		// move to 0 or below the top edge plays flipToRefreshAnimation.
		lastOffset = getChildAt(0).getTop();
	}
	
	/**
	 * scroller滚回header
	 */
	private void closeHeader() {
		// targetOffset is the hidden position at which moveHeader's byScroller branch stops.
		targetOffset = -headerHeight;
		scroller.scrollBy(-headerHeight);
	}
	
	/**
	 * 返回pull状态的文本信息
	 * @param resId
	 * @return
	 */
	final String getStatusText(int resId) {
		// Two lines: the status string, then the last-update label, a colon and lastUpdateTime;
		// before finishRefresh or resetRefresh sets the time, StringBuilder appends it as "null".
		StringBuilder builder = new StringBuilder();
		builder.append(getContext().getString(resId)).append("\n").append(getContext().getString(R.string.last_update_time))
			.append(":").append(lastUpdateTime);
		return builder.toString();
	}
	
	/**
	 * 初始化方法
	 * @param context
	 */
	private void initViews(Context context) {
		//加载渐变动画
		flipToPullAnimation = AnimationUtils.loadAnimation(context, R.anim.pulldown_flip_to_pull);
		// The listener lets onAnimationEnd clear flipping; fillAfter keeps the arrow as each flip
		// leaves it.
		flipToPullAnimation.setAnimationListener(this);
		flipToPullAnimation.setFillAfter(true);
		flipToRefreshAnimation = AnimationUtils.loadAnimation(context, R.anim.pulldown_filp_to_refresh);
		flipToRefreshAnimation.setAnimationListener(this);
		flipToRefreshAnimation.setFillAfter(true);
		
		//加载pulldown的头部文件
		View headView = LayoutInflater.from(context).inflate(R.layout.pulldown_header_tip, null);
		// Added before the inflater appends any XML children, so the header is child 0.
		addView(headView);
		arrowImage = (ImageView)headView.findViewById(R.id.pulldown_header_arrow);
		headerProgress = (ProgressBar)headView.findViewById(R.id.head_progress);
		// Searched through this view's tree, which now contains the header.
		tipText = (TextView)findViewById(R.id.pulldown_status_tip);
	}
	
	/**
	 * 初始化方法
	 */
	private void init() {
		// headerHeight is static, so all instances share it and each construction rewrites it from
		// the same dimension.
		headerHeight = getResources().getDimensionPixelSize(R.dimen.pulldown_header_height);
		setDrawingCacheEnabled(false);
		setBackgroundDrawable(null);
		setClipChildren(false);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		mDetector = new GestureDetector(getContext(), new PullDownGestureListener(this));
		mDetector.setIsLongpressEnabled(true);
		scroller = new PullDownScroller(this, getContext());
		// Starting at -headerHeight makes onLayout place the header wholly above the visible area.
		state = PullDownState.CLOSE;
		currentOffset = -headerHeight;
		lastOffset = -headerHeight;
		// Month-day and hour:minute, used for lastUpdateTime in getStatusText.
		dateFormat = new SimpleDateFormat("MM-dd HH:mm");
		useAnimation = true;
	}
	
	/**
	 * 添加到header部分
	 * @param view
	 * @param params
	 */
	public final void addHeaderContent(View view, LinearLayout.LayoutParams params) {
		// headerContent is assigned in onFinishInflate, so this works only after inflation has
		// finished.
		headerContent.addView(view, params);
	}
	
	public final void setListener(RefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * 加载更多完成
	 * @param errorCode
	 */
	public final void onLoadMoreComplete(ErrorCode errorCode) {
		// Clearing loadingMore lets the bottom-of-list trigger in onScrollStateChanged fire again.
		loadingMore = false;
		loadMoreView.setEnabled(true);
		state = PullDownState.CLOSE;
		// errorCode must not be null since equals is called on it. On success the row keeps its
		// loading look for the next automatic load; on failure it asks for a tap instead.
		if (errorCode.equals(ErrorCode.SUCCESS)) {
			//真正成功的状态
			loadMoreText.setText(R.string.loading);
			footerProgress.setVisibility(View.VISIBLE);
		} else {
			loadMoreText.setText(R.string.tap_to_load_more);
			footerProgress.setVisibility(View.GONE);
		}
		// Drops the row again if no data rows remain or loading more is disabled.
		updateFooter();
	}
	
	/**
	 * 清空headerExtra
	 */
	public final void clearHeaderExtra() {
		headerExtra.removeAllViews();
	}
	
	/**
	 * pull到结束刷新状态
	 */
	public final void finishRefresh() {
		// Stamps the time shown by getStatusText; SCROLL_TO_CLOSE lets dispatchTouchEvent handle
		// gestures again while the header scrolls shut.
		lastUpdateTime = dateFormat.format(System.currentTimeMillis());
		state = PullDownState.SCROLL_TO_CLOSE;
		arrowImage.setImageResource(R.drawable.arrow);
		headerProgress.setVisibility(View.GONE);
		updateFooter();
		closeHeader();
	}
	
	/**
	 * 列表数据返回后收起刷新框; startRefreshing的加载还没发出(INIT)时不收起,以免取消那次加载
	 */
	public final void onRefreshComplete() {
		if (state != PullDownState.INIT) {
			finishRefresh();
		}
	}
	
	/**
	 * 清空footer
	 */
	public final void clearFooter() {
		footerContainer.removeAllViews();
	}
	
	/**
	 * 滚到到正在刷新的状态
	 */
	public final void startRefreshing() {
		tipText.setText(R.string.refreshing);
		headerProgress.setVisibility(View.VISIBLE);
		arrowImage.setVisibility(View.GONE);
		// State INIT makes dispatchTouchEvent pass touches straight through while the header
		// scrolls down toward refreshTop; moveHeader calls onLoadMore when it arrives.
		if (useAnimation) {
			state = PullDownState.INIT;
			targetOffset = refreshTop;
			scroller.scrollBy(headerHeight);
		} else {
			// Without animation the load-more row is shown and the load starts at once.
			footerContainer.addView(loadMoreView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			if (listener != null) {
				listener.onLoadMore();
			}
		}
	}
	
	/**
	 * 重置状态
	 */
	public final void resetRefresh() {
		// Unlike finishRefresh, this goes straight to CLOSE and leaves the arrow image and spinner
		// unchanged.
		state = PullDownState.CLOSE;
		lastUpdateTime = dateFormat.format(System.currentTimeMillis());
		tipText.setText(getStatusText(R.string.refreshing));
		updateFooter();
		if (useAnimation) {
			closeHeader();
		}
	}
	
	/**
	 * 设置headerExtra中的内容
	 * @param view
	 */
	public final void setHeaderExtra(View view) {
		// The header container must hold at least two children, the content and extra areas found
		// in onFinishInflate; the extra area is emptied first, so it holds one view at a time.
		if (headerContainer.getChildCount() < 2) {
			throw new IllegalStateException("headView childview count must have at less two child");
		}
		headerExtra.removeAllViews();
		headerExtra.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean isDoned = true;
		// During a refresh any touch starts closing the header and still reaches the children.
		if (state == PullDownState.REFRESHING) {
			closeHeader();
			isDoned = super.dispatchTouchEvent(event);
		} else if (state == PullDownState.INIT) {
			isDoned = super.dispatchTouchEvent(event);
		} else {
			// All other states feed the gesture detector before the event is examined.
			boolean isProcess = mDetector.onTouchEvent(event);		//GestureDetecotr事件是否处理
			switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					float offsetY = 0 - event.getY();					//判断事件区间
					// offsetY is below 0 whenever the touch lies below the view's top edge. When
					// the detector took the move and the list has been pushed down, the parent may
					// not intercept and the children get CANCEL, so the list does not react to the
					// pull.
					if (isProcess && (getChildAt(1).getTop() > 0) && (offsetY < 0)) {
						getParent().requestDisallowInterceptTouchEvent(true);
						event.setAction(MotionEvent.ACTION_CANCEL);
					}
					break;
				case MotionEvent.ACTION_UP:
					// A release over the list with the header fully hidden is an ordinary touch
					// and goes to the children unchanged.
					if (getChildAt(1).getTop() <= event.getY() && event.getY() <= getChildAt(1).getBottom() && getChildAt(0).getTop() == -headerHeight) {
						//子View点击事件
						getParent().requestDisallowInterceptTouchEvent(false);
						return super.dispatchTouchEvent(event);
					}
					//不是子View的点击事件,弹起时,停止了move事件
					getParent().requestDisallowInterceptTouchEvent(false);
					// Otherwise the release is consumed: a header below the top edge scrolls back
					// by its top toward refreshTop, e.g. top 40 gives scrollBy(-40); any other
					// position closes it.
					if (getChildAt(0).getTop() > 0) {
						state = PullDownState.SCROLL_TO_REFRESH;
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
			isDoned = super.dispatchTouchEvent(event);
		}
		return isDoned;
	}
	
	public final void setLoadMoreEnabled(boolean loadMoreEnabled) {
		this.loadMoreEnabled = loadMoreEnabled;
	}
	
	public final void setPullEnabled(boolean pullEnabled) {
		this.pullEnabled = pullEnabled;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {	
		flipping = false;										//渐变动画是否执行的标志
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {}
	
	@Override
	public void onAnimationStart(Animation animation) {}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// The layout must give a ListView as its first XML child, which ends up at index 1 behind
		// the header.
		mListView = (ListView)getChildAt(1);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		footerContainer = (LinearLayout)inflater.inflate(R.layout.pull_down_view_container, null);
		headerContainer = (LinearLayout)inflater.inflate(R.layout.pull_down_view_container, null);
		headerContent = (LinearLayout)headerContainer.findViewById(R.id.pulldown_child_content);
		headerExtra = (LinearLayout)headerContainer.findViewById(R.id.pulldown_child_extracontent);
		// Both containers are non-selectable list extras: the footer one receives the load-more
		// row from updateFooter, and the header one holds headerContent and headerExtra.
		mListView.addFooterView(footerContainer, null, false);
		mListView.addHeaderView(headerContainer, null, false);
		mListView.setOnScrollListener(this);
		loadMoreView = (LinearLayout)inflater.inflate(R.layout.pulldown_load_more, null);
		loadMoreText = (TextView)loadMoreView.findViewById(R.id.load_more_text);
		footerProgress = (ProgressBar)loadMoreView.findViewById(R.id.load_more_progress);
		loadMoreView.setOnClickListener(new PullDownClickListener(this));
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Replaces LinearLayout's placement using currentOffset: with headerHeight 100,
		// currentOffset -30 and measured height 800, the header spans -30 to 70 and the list 70 to
		// 870.
		int offset = currentOffset;
		int width = getMeasuredWidth();
		getChildAt(0).layout(0, offset, width, offset + headerHeight);
		int height = getMeasuredHeight() + currentOffset + headerHeight;
		mListView.layout(0, offset + headerHeight, width, height);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// True within one row of the end, where the footer container counts as a row; e.g. first
		// 10, 8 visible, 19 total gives 18 >= 18.
		if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
			atBottom = true;
		} else {
			atBottom = false;
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			// Image loading through FinalBitmap pauses while the list moves and resumes once it
			// stops.
			FinalBitmap.create(MYApplication.getInstance()).pauseWork(true);
			Logger.logConsole("+++++++++++++++++", "PullDownView正处于滚动或者是触摸状态,停止图片加载");
		} else {
			Logger.logConsole("+++++++++++++++++", "PullDownView处于滚动停止状态，图片加载开始了");
			FinalBitmap.create(MYApplication.getInstance()).pauseWork(false);
			// The next page starts only when the list rests at the bottom, no load is running, and
			// loading more is enabled.
			if (atBottom && scrollState == SCROLL_STATE_IDLE &&
					!loadingMore && loadMoreEnabled) {
				Logger.logConsole("+++++++++++++++++", "PullDownView加载下一页的数据了");
				startLoadMore();
			}
		}
	}
}
