/*
 * Carries one progress sample from the download callback and turns it into a percentage for the
 * service notification.
 */
package com.dortato.controller.download_update;

final class ProgressRunnable implements Runnable {
	private final long current;
	private final long total;
	final DownloadCallback callback;
	
	ProgressRunnable(DownloadCallback callback, long current, long total) {
		this.callback = callback;
		this.current = current;
		this.total = total;				
	}
	
	@Override
	public final void run() {
		// Float division then truncation: current 512 of total 2048 gives 25. Reaching 100
		// switches the notification to its completed form.
		callback.service.showNotification(callback.service.flag, (int)(current * 1.0f / total * 100));
	}
}
