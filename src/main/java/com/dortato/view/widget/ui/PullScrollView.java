/*
 * ScrollView that, when dragged downward while scrolled to the top, slides a supplied header image
 * down and its first child further down, then puts both back on release with a short animation and
 * calls onRefresh if the image moved far enough. onTouchEvent drives all of it: ACTION_DOWN
 * records the image bounds, ACTION_MOVE shifts both views from the drag distance, and ACTION_UP
 * restores them from contentRect. While pulling, events are consumed so the ScrollView itself does
 * not scroll. setHeadImage must be called before touches reach a view that has a child, since
 * ACTION_DOWN reads the image.
 */
package com.dortato.view.widget.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;

import org.belveto.framework.controller.util.DimensionUtil;

/**
 * 带有HeaderView的ScrollView
 * 
 */
public class PullScrollView extends ScrollView {
	//条件的图标
	private ImageView headImage;
	
	//图片的上下距离
	private int imageTop, imageBottom, imageCurrentTop, imageCurrentBottom;
	
	//切换到当前视图的距离
	private int pullLimit;
	
	//当前手指y坐标的值
	float lastY, downY;
	
	//刷新Listener
	private OnPullRefreshListener listener;
	
	//当前滚动的方向
	private PullDirection state;
	
	//ScrollView的第一个Child view
	private View contentView;
	
	/**
	 * Original bounds of contentView, captured on the first pulling move and emptied on release;
	 * empty means no pull is under way.
	 */
	private Rect contentRect = new Rect();
	
	/**
	 * consumeTouch makes onTouchEvent swallow the event; pulling marks that the views are being
	 * shifted.
	 */
	private boolean consumeTouch = false, pulling = false;

	public PullScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		state = PullDirection.NORMAL;
	}

	public PullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		state = PullDirection.NORMAL;
	}

	public PullScrollView(Context context) {
		super(context);
		state = PullDirection.NORMAL;
	}

	public final void setHeadImage(ImageView imageView, Context context) {
		headImage = imageView;
		// On each move the content top is kept at or above the image's current bottom minus
		// pullLimit.
		pullLimit = DimensionUtil.dip2px(context, 94);
	}

	public final void setScrollListener(OnPullRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Back at the top, the direction resets so the next drag chooses it afresh.
		if (getScrollY() == 0) {
			state = PullDirection.NORMAL;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (contentView != null) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downY = ev.getY();
					imageCurrentTop = imageTop = headImage.getTop();
					imageCurrentBottom = imageBottom = headImage.getBottom();
					break;
				case MotionEvent.ACTION_MOVE:
					float y = ev.getY() - downY;
					lastY = ev.getY();
					// Only drags below the down point go on; a down point of 0 counts as no valid
					// ACTION_DOWN.
					if ((y <= 0) || (downY == 0)) {											//手机触摸事件非法输入则返回
						pulling = false;
						consumeTouch = false;
						break;
					}
					
					if (y < 0 && state == PullDirection.NORMAL) {			//修改状态的方向
						state = PullDirection.UP;
					} else if (y > 0 && state == PullDirection.NORMAL) {
						state = PullDirection.DOWN;
					}
					
					if (state == PullDirection.UP) {
						if (!(y < 0)) {
							y = 0;
						}
						pulling = false;
						consumeTouch = false;
					} else if (state == PullDirection.DOWN) {
						// Pulling begins once the drag distance is at least the scroll position,
						// e.g. at scrollY 0 any downward move.
						if (getScrollY() <= y) {						//当前的滚动位置是否已经滚到ScrollView的最顶端了
							consumeTouch = true;
							pulling = true;
						}
						if (y < 0) {									//正在上移界面
							y = 0;
						}
					}
					
					if (pulling) {
						//第一次进入pull状态
						if (contentRect.isEmpty()) {
							contentRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());	
						}							

						float offx = y * 0.35f * 0.5f;
						imageCurrentTop = (int)(imageTop + offx);
						imageCurrentBottom = (int)(imageBottom + offx);
						//调整头部图片布局
						headImage.layout(headImage.getLeft(), imageCurrentTop, headImage.getRight(), imageCurrentBottom);
						float offy = y * 0.35f;
						int dismissedBottom = imageCurrentBottom - pullLimit;
						//调整子界面的布局
						if (contentRect.top + offy > dismissedBottom) {
							offy = offy - (contentRect.top + offy - dismissedBottom);
						}
						contentView.layout(contentRect.left, (int)(contentRect.top + offy),
								contentRect.right, (int)(contentRect.bottom + offy));
					}
					
					break;
				case MotionEvent.ACTION_UP:
					if (!contentRect.isEmpty() && pulling) {
						//使headerImage复位
						TranslateAnimation anim = new TranslateAnimation(0, 0, Math.abs(imageTop - imageCurrentTop), 0);
						anim.setDuration(200);
						headImage.startAnimation(anim);
						// The image is laid back at once; the animation, which starts from the
						// pulled distance, only makes it appear to slide back over 200 ms.
						headImage.layout(headImage.getLeft(), imageTop, headImage.getRight(), imageBottom);
						
						//使content view复位
						anim = new TranslateAnimation(0, 0, contentView.getTop(), contentRect.top);
						anim.setDuration(200);
						contentView.startAnimation(anim);
						anim.setAnimationListener(new PullScrollAnimationListener(this, (byte) 0));
						
						// The content is likewise laid back at contentRect at once while its
						// animation plays.
						contentView.layout(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom);
						// Emptied so the next pull captures fresh bounds.
						contentRect.setEmpty();
						
						// The image top must end more than 50 px below its start; since (int)
						// truncates and offx is 0.175 of the drag, that takes a drag of about 291
						// px or more.
						if (imageCurrentTop > imageTop + 50 && listener != null) {
							//到达刷新的状态
							listener.onRefresh();
						}
					}
					
					if (getScrollY() == 0) {
						state = PullDirection.NORMAL;
					}
					
					pulling = false;
					consumeTouch = false;
					break;
			}
		}
		if (consumeTouch) {
			return true;			//头部的拖动事件,拦截ScrollView的拖动事件
		} else {
			return super.onTouchEvent(ev);
		}
	}

}
