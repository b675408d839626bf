/*
 * Runs ProgramListLoader on a background thread over the notification's list and posts the filled
 * list as RES_APP_PUSH_MSG.
 */
package com.dortato.controller.classes;

import org.belveto.framework.model.controlMode.imp.ComplexCmd;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 取得群推送信息
 */
public final class PushMessageCmd extends ComplexCmd {
	private String mediatorName;

	@Override
	public final void excute(INotification msg) {
		// Kept in a field because handleCompleted receives only the loader's return value, which
		// carries no mediator name.
		mediatorName = msg.getMediatorName();
		doRunNewThread(msg.getObj(), new ProgramListLoader(this));
	}

	@Override
	public final void handleCompleted(Object obj) {
		addComplexResult(new Notification("RES_APP_PUSH_MSG", mediatorName, obj));
	}
}
