package com.dortato.controller.push;

import android.content.Context;

import java.util.TimerTask;

class TimingTask extends TimerTask{
	private Context context;
   final NotificationPacketListener listener;
	public TimingTask(NotificationPacketListener listener,Context context) {
		super();
		this.listener = listener;
		this.context=context;
	}

	/* (non-Javadoc)
	 * @see java.util.TimerTask#run()
	 */
	@Override
	public void run() {
		// Broadcasts the latest merged intent, then clears isContinue so the next message opens a
		// new window. Both under the listener's lock, so a message stored meanwhile starts that window.
		synchronized(listener){
			if(listener.lazy_intent!=null)
				context.sendBroadcast(listener.lazy_intent);
			listener.isContinue=false;
		}
	}

}
