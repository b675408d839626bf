/*
 * Pager adapter that shows a fixed list of prebuilt views as the about screen's pages, using each
 * view as its own page key.
 */
package com.dortato.view.activity.system;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

 final class AboutPagerAdapter extends PagerAdapter {
	 final AboutOursAct activity ;
	private List<View> pageViews;
	public AboutPagerAdapter(AboutOursAct activity,List<View> views) {
		this.activity=activity;
		pageViews = views;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pageViews.get(position));
	}

	public int getCount() {
		return pageViews.size();
	}

	public Object instantiateItem(ViewGroup container, int position) {
		// The view itself is returned as the key, so the identity check in isViewFromObject
		// matches it, and destroyItem removes that same view.
		container.addView(pageViews.get(position), 0);
		return pageViews.get(position);
	}

	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
