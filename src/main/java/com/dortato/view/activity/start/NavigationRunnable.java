/*
 * Main-thread step posted by DelayedNavigationThread. It opens the target screen with the bundle
 * through the thread's LoadingAct reference, then finishes LoadingAct so it does not stay behind
 * the new screen.
 */
package com.dortato.view.activity.start;

import android.os.Bundle;

final class NavigationRunnable implements Runnable {
	private final Class targetClass;
	private final Bundle bundle;
	
	final DelayedNavigationThread waitThread;
	
	NavigationRunnable(DelayedNavigationThread waitThread, Class clazz,
			Bundle param) {
		this.waitThread = waitThread;
		targetClass = clazz;
		bundle = param;
	}

	public final void run() {
		waitThread.loadingAct.changeView(targetClass, bundle);
		waitThread.loadingAct.finish();
	}
}
