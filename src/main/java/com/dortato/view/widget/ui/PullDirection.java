package com.dortato.view.widget.ui;

/**
 * 面板移动的方向。共有向上，向下以及不移动三种状态。
 *
 */
enum PullDirection {
	
	//上行
	UP,
	//下行
	DOWN,
	//不移动
	NORMAL;

}
