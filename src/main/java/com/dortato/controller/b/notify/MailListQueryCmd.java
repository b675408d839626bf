/*
 * Starts an asynchronous query of the device's phone contacts and forwards the raw result. excute
 * needs a ContentResolver as the notification object and hands it, together with this command, to
 * MailListQueryHandler. handleCompleted wraps whatever data it receives in a RES_QUERY_MAILLIST
 * notification for the mediator given at construction.
 */
package com.dortato.controller.b.notify;

import android.content.ContentResolver;
import android.net.Uri;

import org.belveto.framework.model.controlMode.imp.ComplexCmd;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 查询建立名录
 * 
 */
public final class MailListQueryCmd extends ComplexCmd {
	private String mediatorName = "";

	public MailListQueryCmd(String name) {
		this.mediatorName = name;
	}

	@Override
	public final void excute(INotification notification) {
		ContentResolver resolver = (ContentResolver) notification.getObj();
		// This URI lists phone entries from the contacts provider, one row per number; data1 holds
		// the number and sort_key sets the order.
		Uri uri = Uri.parse("content://com.android.contacts/data/phones");

		// 查询的字段
		String[] projection = { "_id", "display_name", "data1", "sort_key" };

		// 按照sort_key升序查詢
		MailListQueryHandler handler = new MailListQueryHandler(this, resolver);

		// 参数1是要执行查询任务的标识，可以在完成时的回调中用作区分
		handler.startQuery(0, null, uri, projection, null, null,
				"sort_key COLLATE LOCALIZED asc");
	}

	@Override
	public final void handleCompleted(Object data) {
		addComplexResult(new Notification("RES_QUERY_MAILLIST",
				mediatorName, data));
	}
}
