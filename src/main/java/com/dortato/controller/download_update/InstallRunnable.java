/*
 * Opens the file at the service's path with the package installer, then stops the service.
 */
package com.dortato.controller.download_update;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

final class InstallRunnable implements Runnable {
	final DownloadCallback callback;
	
	InstallRunnable(DownloadCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		Intent intent = new Intent(Intent.ACTION_VIEW);		
		intent.setDataAndType(Uri.fromFile(new File(callback.service.path)), "application/vnd.android.package-archive");
		// A new-task flag is required when an activity is started from a non-activity context such
		// as a service.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		callback.service.startActivity(intent);
		
		callback.service.stopSelf();
	}
}
