/*
 * A dialog with a fixed style and layout. Callers set or clear its message and show or dismiss it
 * themselves.
 */
package com.dortato.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dortato.R;

/**
 * 加载中对话框：转圈加文字，模态。
 */
public class LoadingDialog extends Dialog {

	private final TextView messageView;

	public LoadingDialog(Context context) {
		super(context, R.style.Dialog_Loading_Fullscreen);
		setContentView(R.layout.dialog_loading_progress);
		messageView = (TextView) findViewById(R.id.id_tv_loadingmsg);
		// The back key cancels the dialog, but a tap outside it does not.
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}

	public void setMessage(int resId) {
		setMessage(getContext().getString(resId));
	}

	public void setMessage(String message) {
		messageView.setText(message);
		// A null or empty message hides the text view and leaves only the rest of the layout
		// visible.
		messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
	}

	/**
	 * Same as setMessage(int).
	 */
	public void setLoadingText(int resId) {
		setMessage(resId);
	}
}
