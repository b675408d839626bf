/*
 * A LinearLayout that watches its own height and, once a listener is set, posts message 101 to its
 * MessageHandler when the height drops or grows by a large share.
 */
package com.dortato.view.widget.ui;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class InputListenerUI extends LinearLayout {
	private MessageHandler handler = new MessageHandler(this);
	ModeListener listener;

	public InputListenerUI(Context context) {
		this(context, null);
	}

	public InputListenerUI(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 添加键盘状态监听
	 */
	public final void setListener(ModeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The first layout, where the old height is 0, and a missing listener send nothing.
		if (oldh == 0 || oldh == 0 || listener == null || handler == null) {
			return;
		} else {
			// With integer math, from oldh 1000 a new h below 750 sends arg1 2; growing from 700
			// to 1000 exceeds 700 / 4 = 175 and sends arg1 1; smaller changes send nothing.
			if (h < (oldh / 4) * 3) {
				Message message = Message.obtain();
				message.what = 101;
				message.arg1 = 2;
				handler.sendMessage(message);
			} else if ((h - oldh) > oldh / 4) {
				Message message = Message.obtain();
				message.what = 101;
				message.arg1 = 1;
				handler.sendMessage(message);
			}
		}
	}

}
