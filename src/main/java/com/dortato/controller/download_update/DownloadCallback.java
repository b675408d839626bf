/*
 * Bridges FileDownloader events to the service. Each event posts a runnable through a Handler
 * bound to the calling thread's Looper. Failure stops the service, progress updates the
 * notification, and success launches the installer and then stops the service.
 */
package com.dortato.controller.download_update;

import android.os.Handler;

import org.belveto.framework.controller.net.download.callback.RequestCallBack;

final class DownloadCallback extends RequestCallBack {
	final DownService service;
	
	DownloadCallback(DownService service) {
		this.service = service;
	}
	
	@Override
	public final void onFailure(Throwable throwable,
			int errorCode, String strMsg) {
		super.onFailure(throwable, errorCode, strMsg);
		new Handler().post(new StopServiceRunnable(this));
	}
	
	@Override
	public final void onLoading(long total, long current) {
		super.onLoading(total, current);
		new Handler().post(new ProgressRunnable(this, current, total));
	}
	
	@Override
	public final void onSuccess(Object t) {
		super.onSuccess(t);
		new Handler().post(new InstallRunnable(this));
	}
}
