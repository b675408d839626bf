package com.dortato.view.activity.user;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

import com.dortato.R;
import com.dortato.view.widget.dialog.CustomDialog;

final class GalleryClickListener implements OnClickListener {
	final RegUploadImgAct activity;
	private final CustomDialog dialog;

	GalleryClickListener(RegUploadImgAct act, CustomDialog dialog) {
		activity = act;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		try {
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			activity.startActivityForResult(intent, 2);
		} catch (ActivityNotFoundException e) {
			activity.showToast(R.string.no_gallery_data);
		}

	}
}
