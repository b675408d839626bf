/*
 * Cancel button of the suggestion send dialog. It only dismisses the dialog and leaves the
 * remaining count and the send view's listener as they are.
 */
package com.dortato.view.widget.ui;

import android.view.View;

import com.dortato.view.widget.dialog.CustomDialog;

/**
 * 取消按钮：关闭对话框。
 *
 */
final class DismissClickListener implements View.OnClickListener {
	
	final SuggestionSendView sendView;
	
	private final CustomDialog dialog;

	DismissClickListener(SuggestionSendView sendView, CustomDialog dialog) {
		this.sendView = sendView;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
