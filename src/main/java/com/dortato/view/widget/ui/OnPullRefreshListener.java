package com.dortato.view.widget.ui;

/**
 * 刷新事件的监听
 *
 */
public interface OnPullRefreshListener {

	/**
	 * 刷新事件
	 */
	public void onRefresh();
}
