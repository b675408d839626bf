package com.dortato.view.activity.user;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

import com.dortato.R;
import com.dortato.view.widget.dialog.CustomDialog;

import java.io.File;

final class CameraClickListener implements OnClickListener {
	final RegUploadImgAct activity;
	private final CustomDialog dialog;

	CameraClickListener(RegUploadImgAct act, CustomDialog dialog) {
		activity = act;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		String state = android.os.Environment.getExternalStorageState();
		if (android.os.Environment.MEDIA_MOUNTED.equals(state)) {
			Intent intent = null;
			try {
				File file = new File(
						Environment.getExternalStorageDirectory()
						+ "/dortato/camera/");
				if (!file.exists()) {
					file.mkdirs();
				}
				File mCurrentPhotoFile = new File(file, "userphoto.jpg");
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(mCurrentPhotoFile));
				activity.startActivityForResult(intent, 1);
			} catch (ActivityNotFoundException e) {
				activity.showToast(R.string.no_camera_data);
			}
		} else {
			activity.showToast(R.string.no_sd_path);
		}
	}
}
