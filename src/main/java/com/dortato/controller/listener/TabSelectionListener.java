package com.dortato.controller.listener;

/**
 * 选项卡点击事件
 * 
 */
public interface TabSelectionListener {
	/**
	 * 选择事件
	 * 
	 * @param tabIndex
	 *            点击index
	 */
	void onTabSelected(int tabIndex);
}
