/*
 * Starts the phone album scan. excute records the caller's mediator name and runs LoadAlbumsTask
 * on a new thread with the notification's payload. handleCompleted sends the returned folder list
 * as RES_GET_SDCARD_ALBUM.
 */
package com.dortato.controller.b.album;

import com.dortato.model.album.ImageMdl;

import org.belveto.framework.model.controlMode.imp.ComplexCmd;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 获得手机卡相册组 命令对象
 * 
 */
public final class SdcardAlbumCmd extends ComplexCmd {

	private ImageMdl currentImage = null;

	private String mediatorName;

	@Override
	public void excute(INotification notification) {

		// Kept in a field because handleCompleted has no notification to read it from. Each excute
		// call overwrites it.
		this.mediatorName = notification.getMediatorName();
		this.doRunNewThread(notification.getObj(),
				new LoadAlbumsTask(this));
	}

	@Override
	public void handleCompleted(Object data) {

		Notification notif = new Notification(
				"RES_GET_SDCARD_ALBUM", this.mediatorName,
				data);
		addComplexResult(notif);
	}

}
