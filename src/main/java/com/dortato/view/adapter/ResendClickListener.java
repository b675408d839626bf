/*
 * Sends the failed chat message held in the tapped view's tag to the chat adapter's resend
 * callback with code 0, if a callback is set.
 */
package com.dortato.view.adapter;

import android.view.View;

/**
 * 交流对话列表adapter，重新发送点击监听
 *
 */
final class ResendClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;

	ResendClickListener(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		if (adapter.callback != null) {
			adapter.callback.onResult(0, view.getTag());
		}
	}
}
