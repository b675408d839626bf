/*
 * Background wait used by LoadingAct.navigateTo. It polls every 10 ms until more than 3000 ms have
 * passed since LoadingAct.startTime, then posts a NavigationRunnable to the main looper so the
 * screen change runs on the UI thread. An interrupt or any other exception is logged and ends the
 * loop without navigating.
 */
package com.dortato.view.activity.start;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.belveto.framework.controller.util.imp.log.Logger;

final class DelayedNavigationThread extends Thread {
	private final Class targetClass;
	private final Bundle bundle;
	final LoadingAct loadingAct;

	DelayedNavigationThread(LoadingAct loadingAct, Class clazz,
			Bundle param) {
		this.loadingAct = loadingAct;
		targetClass = clazz;
		bundle = param;
	}

	public final void run() {
		boolean b = true;
		while (b) {
			try {
				Thread.sleep(10);
				// If navigation was requested 1200 ms after start, about 180 more 10 ms sleeps
				// pass before the runnable is posted.
				if (System.currentTimeMillis() - loadingAct.startTime > 3000) {
					b = false;
					Handler handler = new Handler(Looper.getMainLooper());
					NavigationRunnable runnable = new NavigationRunnable(DelayedNavigationThread.this, this.targetClass, this.bundle);
					handler.post(runnable);
				}
			} catch (Exception e) {
				Logger.logException(e);
				break;
			}
		}
	}
}
