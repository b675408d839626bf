/*
 * Callbacks for three user actions: refresh, load more, and retry.
 */
package com.dortato.controller.listener;

public interface RefreshListener {

	/**
	 * 刷新
	 */
	void onRefresh();

	/**
	 * 更多
	 */
	void onLoadMore();

	/**
	 * 重试
	 */
	void onRetry();
}
