package com.dortato.view.widget.ui;

/**
 * 确认发送监听
 *
 */
public interface OnSendConfirmedListener {
	
	/**
	 * 确认发送
	 */
	public void onConfirmed();

}
