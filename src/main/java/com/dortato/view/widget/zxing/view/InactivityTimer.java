/*
 * Closes the given activity after five minutes without a call to onActivity. All timing runs
 * through one main-looper handler: the constructor, onActivity and onResume start a fresh
 * countdown, while onPause and shutdown only cancel it.
 */
package com.dortato.view.widget.zxing.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫描页闲置计时: 一段时间没有扫描结果则关闭扫描页
 */
public final class InactivityTimer {

	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finisher = new Runnable() {
		@Override
		public void run() {
			activity.finish();
		}
	};

	public InactivityTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	/** 重新开始计时 */
	public synchronized void onActivity() {
		// Removing first leaves one pending finisher, so each call restarts the full delay.
		handler.removeCallbacks(finisher);
		handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
	}

	public synchronized void onResume() {
		onActivity();
	}

	public synchronized void onPause() {
		handler.removeCallbacks(finisher);
	}

	public void shutdown() {
		onPause();
	}
}
