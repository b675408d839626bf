/*
 * Dispatches mode messages for an InputListenerUI: code 101 with arg1 2 calls the listener's
 * onModeOne, any other arg1 calls onModeTwo, and other codes are ignored.
 */
package com.dortato.view.widget.ui;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {

	final InputListenerUI owner;

	MessageHandler(InputListenerUI owner){
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
			if (msg.arg1 == 2) {
				owner.listener.onModeOne();
			} else {
				owner.listener.onModeTwo();
			}
			super.handleMessage(msg);
		}
	}

}
