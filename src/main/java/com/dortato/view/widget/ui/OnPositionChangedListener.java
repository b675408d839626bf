package com.dortato.view.widget.ui;

/**
 * 位置变化监听
 *
 */
public interface OnPositionChangedListener {

	/**
	 * 坐标变化监听
	 * @param position 当前选中的view的下标
	 */
	public void onPositionChanged(int position);

}
