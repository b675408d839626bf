package com.dortato.view.activity.album;

import android.content.Intent;

import com.dortato.controller.upload.UploadService;

class PreUploadStarter implements Runnable {
	final PhotoPreUploadAct activity;

	PreUploadStarter(PhotoPreUploadAct paramPhotoPreUploadAct) {
		this.activity = paramPhotoPreUploadAct;
	}

	@Override
	public void run() {
		Intent localIntent = new Intent(activity, UploadService.class);
		localIntent.putExtra("type", 17);
		localIntent.putExtra("albumId", activity.albumItem  == null ? "" : activity.albumItem .getMoy_photo_cate_id());
		activity.startService(localIntent);
	}
}
