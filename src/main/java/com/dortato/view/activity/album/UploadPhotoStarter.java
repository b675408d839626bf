/*
 * Runnable that UploadPhotoAct.initView runs on a new thread to start UploadService with type 17
 * and the album's category id, passed through StringUtils.defaultIfEmpty with an empty-string
 * fallback. Unlike PreUploadStarter, it reads albumItem without a null check, so the activity must
 * have one set.
 */
package com.dortato.view.activity.album;

import android.content.Intent;

import com.dortato.controller.upload.UploadService;
import com.dortato.controller.util.StringUtils;

/**
 * 开启上传
 */
class UploadPhotoStarter implements Runnable {
	final UploadPhotoAct activity;

	UploadPhotoStarter(UploadPhotoAct activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent(activity, UploadService.class);
		intent.putExtra("type", 17);
		intent.putExtra("albumId", StringUtils.defaultIfEmpty(activity.albumItem.getMoy_photo_cate_id(), ""));

		activity.startService(intent);
	}
}
