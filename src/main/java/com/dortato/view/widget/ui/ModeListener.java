/*
 * Callback with two mode notifications, called by MessageHandler for message code 101.
 */
package com.dortato.view.widget.ui;

public interface ModeListener {
	public void onModeOne();
	
	public void onModeTwo();
}
