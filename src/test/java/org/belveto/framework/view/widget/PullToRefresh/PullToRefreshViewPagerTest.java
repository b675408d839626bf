/*
 * Tests PullToRefreshViewPager with synthetic horizontal drags on a 480x800 layout. pager() builds
 * a pager whose adapter makes plain empty pages and whose refresh listener counts into a shared
 * field. drag() sends a down, ten evenly spaced moves and an up, all at y = 100. With one page, a
 * leftward drag past the end refreshes only in PULL_FROM_END, and a rightward drag does not. With
 * no pages, PULL_FROM_START refreshes on a rightward pull.
 */
package org.belveto.framework.view.widget.PullToRefresh;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.belveto.framework.view.widget.PullToRefresh.base.PullToRefreshBase;
import org.belveto.framework.view.widget.PullToRefresh.base.PullToRefreshBase.Mode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The photo pager loads the next page when dragged past its last page (PULL_FROM_END). */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshViewPagerTest {

	/**
	 * Every pager the helper builds shares this counter. JUnit makes a new test instance per test
	 * method, so it starts at 0 in each test.
	 */
	private int refreshes;

	private void drag(View v, float from, float to) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 100, 0));
		for (int i = 1; i <= 10; i++) {
			// Move i lies i tenths of the way from "from" to "to", 10 ms apart. For 450 to 50 the
			// x values are 410, 370 and so on down to 50.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, 100, 0));
		}
		// The up event at 120 ms, after the last move at 100 ms, ends the gesture.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, to, 100, 0));
	}

	private PullToRefreshViewPager pager(final int pages) {
		PullToRefreshViewPager pager = new PullToRefreshViewPager(RuntimeEnvironment.getApplication(), null);
		pager.getRefreshableView().setAdapter(new PagerAdapter() {
			public int getCount() {
				return pages;
			}

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			public Object instantiateItem(ViewGroup container, int position) {
				View page = new View(container.getContext());
				// instantiateItem adds the page to the container itself, as PagerAdapter requires,
				// and isViewFromObject then matches the page by identity.
				container.addView(page);
				return page;
			}
		});
		pager.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ViewPager>() {
			public void onRefresh(PullToRefreshBase<ViewPager> refreshView) {
				refreshes++;
			}
		});
		// Measured and laid out by hand because the pager is never attached to a window, so it and
		// its children have real bounds before the drags.
		pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		pager.layout(0, 0, 480, 800);
		return pager;
	}

	@Test
	public void dragPastLastPageRefreshesOnlyWhenEnabled() {
		PullToRefreshViewPager pager = pager(1);

		pager.setMode(Mode.DISABLED);
		// In DISABLED mode, even the drag that refreshes later in this test must not trigger a
		// refresh.
		drag(pager, 450, 50);
		assertEquals(0, refreshes);

		pager.setMode(Mode.PULL_FROM_END);
		drag(pager, 50, 450);
		assertEquals("dragging towards the start does not refresh", 0, refreshes);
		drag(pager, 450, 50);
		assertEquals(1, refreshes);
		// onRefreshComplete must return the container's scroll to 0 after the pull moved it.
		pager.onRefreshComplete();
		assertEquals(0, pager.getScrollX());
	}

	/** with no page, the pager takes no touch and the container follows the drag itself */
	@Test
	public void emptyPagerRefreshesWhenPulledFromTheStart() {
		PullToRefreshViewPager pager = pager(0);
		pager.setMode(Mode.PULL_FROM_START);
		drag(pager, 50, 450);
		assertEquals(1, refreshes);
	}
}
