/*
 * Shows the crash toast on its own thread, with text from a resource and the CrashHandler's
 * context.
 */
package com.dortato.controller.crash;

import android.os.Looper;
import android.widget.Toast;

import com.dortato.R;

final class CrashToastThread extends Thread {
	final CrashHandler handler;

	CrashToastThread(CrashHandler h) {
		this.handler = h;
	}

	@Override
	public final void run() {
		// A Toast needs a Looper on this thread; loop() keeps the thread alive so the toast can
		// show.
		Looper.prepare();
		Toast.makeText(
				handler.mContext,
				handler.mContext.getResources().getString(
						R.string.crash_toast_text), Toast.LENGTH_LONG).show();
		Looper.loop();
	}
}
