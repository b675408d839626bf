/*
 * Confirm button of the suggestion send dialog. It resets the remaining count shown by the send
 * view, dismisses the dialog, then notifies the send view's listener if one is set.
 */
package com.dortato.view.widget.ui;

import android.view.View;

import com.dortato.view.widget.dialog.CustomDialog;

/**
 * 确认按钮：重置剩余数量，关闭对话框并通知监听者。
 *
 */
final class ConfirmClickListener implements View.OnClickListener {
	
	final SuggestionSendView sendView;
	
	private final CustomDialog dialog;

	ConfirmClickListener(SuggestionSendView sendView, CustomDialog dialog) {
		this.sendView = sendView;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// updateCount(maxCount, 0) shows maxCount - 0. The shown count then equals maxCount, so
		// SuggestionSendView.onClick opens no new dialog until the count changes.
		sendView.updateCount(sendView.maxCount, 0);
		dialog.dismiss();
		if (sendView.listener != null) {
			sendView.listener.onConfirmed();
		}
	}
}
