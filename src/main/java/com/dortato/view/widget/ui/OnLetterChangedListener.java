package com.dortato.view.widget.ui;

/**
 * 侧面字母导航栏的字母变化监听
 *
 */
public interface OnLetterChangedListener {
	
	// 当前选择的字母发生变化
	public void onLetterChanged(String letter);

}
