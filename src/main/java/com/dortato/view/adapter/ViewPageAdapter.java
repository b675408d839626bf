/*
 * Pages through a fixed list of prebuilt views. instantiateItem adds the view at a position to the
 * container and returns that same view as the page key, which is why isViewFromObject can compare
 * by identity.
 */
package com.dortato.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPage的适配器
 */
public final class ViewPageAdapter extends PagerAdapter {

	/**
	 * Elements are cast to View, so the list must hold only views.
	 */
	private List		   views;

	/**
	 * 构造方法，参数是页面的集合
	 */
	public ViewPageAdapter(List list) {
		this.views = list;
	}

	/**
	 * 销毁item，即从当前界面移除
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	/**
	 * 初始化item
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) views.get(position));
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
