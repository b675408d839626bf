/*
 * Ticks a countdown for a CheckAuthCodeAct on its own thread: while the activity's isCounting flag
 * holds, it sleeps a second, decrements countdownSeconds and posts notification 1101 to the
 * activity's mediator.
 */
package com.dortato.view.activity.loginAndRegist;

import org.belveto.framework.controller.dispatch.NotificationFacade;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;

final class AuthCodeCountdown extends Thread {
	
	final CheckAuthCodeAct activity;
	
	AuthCodeCountdown(CheckAuthCodeAct act) {
		super();
		activity = act;
	}
	
	@Override
	public final void run() {
		try {
			// 每秒递减倒计时并通知界面刷新，到零时停止
			while (this.activity.isCounting) {
				sleep(1000);
				this.activity.countdownSeconds--;
				NotificationFacade.getInstance().sendNotification(
						new Notification("CMD_PROJECT_PUBLIC", this.activity.mediatorName, 1101, ""));
				if (this.activity.countdownSeconds <= 0) {
					this.activity.cancelCounting();
				}
			}
		} catch (Exception ex) {
			// An interrupted sleep or any other exception is logged and the countdown is
			// cancelled.
			Logger.logException(ex);
			this.activity.cancelCounting();
		}
	}
}
