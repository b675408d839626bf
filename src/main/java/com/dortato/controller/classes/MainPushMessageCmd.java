/*
 * Runs ClassListSorter on a background thread with the notification's object, then posts whatever
 * it returns as RES_GET_MAIN_PUSH_MSG.
 */
package com.dortato.controller.classes;

import org.belveto.framework.model.controlMode.imp.ComplexCmd;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 班级推送信息
 */
public final class MainPushMessageCmd extends ComplexCmd {

	private String mediatorName;

	@Override
	public final void excute(INotification msg) {
		// Kept in a field because handleCompleted receives only the worker's result, not the
		// original notification.
		mediatorName = msg.getMediatorName();
		doRunNewThread(msg.getObj(), new ClassListSorter(this));
	}

	@Override
	public final void handleCompleted(Object obj) {
		addComplexResult(new Notification(
				"RES_GET_MAIN_PUSH_MSG", mediatorName, obj));
	}
}
