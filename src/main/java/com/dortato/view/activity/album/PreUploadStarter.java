/*
 * Runnable that PhotoPreUploadAct runs on a new thread after submit. It launches UploadService
 * with type 17 and the album category id, or an empty id when albumItem is null.
 */
package com.dortato.view.activity.album;

import android.content.Intent;

import com.dortato.controller.upload.UploadService;

class PreUploadStarter implements Runnable {
	final PhotoPreUploadAct activity;

	PreUploadStarter(PhotoPreUploadAct activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent(activity, UploadService.class);
		intent.putExtra("type", 17);
		intent.putExtra("albumId", activity.albumItem  == null ? "" : activity.albumItem .getMoy_photo_cate_id());
		activity.startService(intent);
	}
}
