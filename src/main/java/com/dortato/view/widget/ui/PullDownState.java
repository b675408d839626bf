package com.dortato.view.widget.ui;

/**
 * 代表下滑面板的状态
 *
 */
public enum PullDownState {
	
	//刷新
	REFRESHING,
	//滑向刷新
	SCROLL_TO_REFRESH,
	//滑向关闭
	SCROLL_TO_CLOSE,
	//初始化
	INIT,
	//更多
	MORE,
	//关闭
	CLOSE;

}
