/*
 * Stops the download service when posted after a failure, which runs the service's onDestroy
 * cleanup.
 */
package com.dortato.controller.download_update;

final class StopServiceRunnable implements Runnable {
	final DownloadCallback callback;
	
	StopServiceRunnable(DownloadCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		callback.service.stopSelf();
	}
}
