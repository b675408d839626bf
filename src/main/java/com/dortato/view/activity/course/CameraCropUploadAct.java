/*
 * Lets the user crop the photo at the "imgPath" extra to a square and upload it. initView decodes
 * a subsampled, upright bitmap into the crop view. onClick crops it, compresses the crop to a JPEG
 * of about 50 KB and sends it Base64-encoded as CMD_TEACHER_UPLOAD_LOGO with the "flag" extra.
 * handNotification handles the RES_TEACHER_UPLOAD_LOGO reply by returning the stored path to the
 * caller and finishing. The loading dialog opened before sending is dismissed on every incoming
 * notification and on any exception, and the three bitmap fields are released in onDestroy.
 */
package com.dortato.view.activity.course;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.dortato.R;
import com.dortato.controller.course.TeacherLogoUploadCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.ImageUtils;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.widget.dialog.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.belveto.framework.controller.net.bitmap.tsz.utils.ImageResizer;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

@Ignore(index = R.layout.camera_crop_upload)
public class CameraCropUploadAct extends
		MYBaseActivity implements View.OnClickListener {
	@Bind(viewId = R.id.titleTxt)
	private TextView titleText;
	@Bind(viewId = R.id.backTxt)
	private TextView backButton;
	@Bind(viewId = R.id.confirmTxt)
	private TextView confirmButton;
	@Bind(viewId = R.id.CropImageView)
	private CropImageView cropView;
	private LoadingDialog loadingDialog;
	/**
	 * The square crop made on confirm, kept so it can be recycled after a successful upload or in
	 * onDestroy.
	 */
	private Bitmap croppedBitmap;
	private Bitmap originalBitmap;
	/**
	 * The bitmap shown in the crop view: a rotated copy of originalBitmap, or originalBitmap
	 * itself when no rotation is needed.
	 */
	private Bitmap rotatedBitmap;
	/**
	 * The "flag" extra, 0 when absent; it is sent with the upload and compared with 20021 on
	 * success.
	 */
	private int type;

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_TEACHER_UPLOAD_LOGO", "RES_PROJECT_PUBLIC" };
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handNotification(INotification cmd) {
		// The dialog is closed before super runs, so it comes down whichever notification arrives.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.handNotification(cmd);
		if (cmd.getName().equals("RES_TEACHER_UPLOAD_LOGO")) {
			HashMap<String, Object> result = (HashMap<String, Object>) cmd
					.getObj();
			// The reply is a map whose "success" entry must be a Boolean and whose "path" entry,
			// on success, holds the stored image path.
			boolean isSuccess = (Boolean) result.get("success");
			if (isSuccess) {
				showToast(R.string.upload_success);
				String newPath = result.get("path").toString();
				int flag = type;
				if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
					croppedBitmap.recycle();
					croppedBitmap = null;
				}
				// Only for flag 20021 is the signed-in person's user image updated in the
				// application object; other flags just return the path.
				if (flag == 20021) {
					MYApplication.getInstance().getPerson()
							.setUser_img(newPath);
				}
				Intent data = new Intent();
				data.putExtra("newImgPath", newPath);
				setResult(RESULT_OK, data);
				finish();
			} else {
				showToast(R.string.upload_fail);
			}
		}
	}

	@Override
	public void handleException(SoftException exception) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		showToast(R.string.upload_fail);
	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setText(R.string.complete);
		titleText.setText(R.string.crop);

		cropView = (CropImageView) findViewById(R.id.CropImageView);
		cropView.setFixedAspectRatio(true);
		cropView.setAspectRatio(100, 100);
		cropView.setGuidelines(1);
		loadingDialog = new LoadingDialog(this);

		String imgPath = getIntent().getStringExtra("imgPath");
		type = getIntent().getIntExtra("flag", 0);
		if (imgPath != null && !imgPath.equals("")) {
			System.gc();
			BitmapFactory.Options outDimens = new BitmapFactory.Options();
			// With inJustDecodeBounds set, this decode only fills outDimens with the file's width
			// and height and allocates no pixels.
			outDimens.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imgPath, outDimens);
			int outWidth = 250;
			int outHeight = 250;
			// The subsampling factor comes from those bounds and a 250 by 250 target, so large
			// photos are decoded at a fraction of their size.
			int sampleSize = ImageResizer.calculateInSampleSize(
					outDimens, outWidth, outHeight);
			int degree = ImageUtils.readRotation(imgPath);
			BitmapFactory.Options acturalDimens = new BitmapFactory.Options();
			try {

				acturalDimens.inJustDecodeBounds = false;
				acturalDimens.inSampleSize = sampleSize;
				// If decoding fails, decodeFile returns null and rotatedBitmap ends up null,
				// either directly or through the exception caught below, so confirm later shows
				// the image-does-not-exist toast.
				originalBitmap = BitmapFactory.decodeFile(imgPath,
						acturalDimens);
				if (degree != 0) {
					Matrix matrix = new Matrix();
					matrix.postRotate(degree);
					int width = originalBitmap.getWidth();
					int height = originalBitmap.getHeight();
					// The rotation matrix, with filtering on, turns the decode upright by the
					// degree ImageUtils read for the file; for example 90 turns a 200x150 decode
					// into 150x200.
					rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0,
							0, width, height, matrix, true);
				} else {
					rotatedBitmap = originalBitmap;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			cropView.setImageBitmap(rotatedBitmap);
		}
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_TEACHER_UPLOAD_LOGO");
	}

	@Override
	public void registNotifications() {
		registNotification("CMD_TEACHER_UPLOAD_LOGO",
				new TeacherLogoUploadCmd());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The crop view shows rotatedBitmap until the screen is gone, so it is recycled here. When
		// the photo had no rotation, it is the same object as originalBitmap, so this recycles both.
		if (rotatedBitmap != null && !rotatedBitmap.isRecycled()) {
			rotatedBitmap.recycle();
			rotatedBitmap = null;
		}
		if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
			croppedBitmap.recycle();
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backTxt:
			finish();
			break;
		case R.id.confirmTxt:
			// With no loaded image there is nothing to crop, so croppedBitmap stays null and the
			// else branch shows a toast.
			croppedBitmap = rotatedBitmap == null ? null : cropView.getCroppedImage();
			if (croppedBitmap != null) {
				loadingDialog.setMessage(R.string.uploading_images);
				loadingDialog.show();
				String base64String = "";
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				int quality = 90;
				croppedBitmap.compress(Bitmap.CompressFormat.JPEG, quality,
						stream);
				// lower the JPEG quality until the data is at most 50 KB
				while (stream.toByteArray().length / 1024 > 50) {
					// reset empties the buffer so each pass measures only the new encoding; the
					// check uses whole kilobytes, so 52223 bytes counts as 50 and stops the loop,
					// while 52224 counts as 51 and re-encodes at 80, then 70, and so on.
					stream.reset();
					quality -= 10;
					croppedBitmap.compress(Bitmap.CompressFormat.JPEG,
							quality, stream);
				}
				byte[] picData = stream.toByteArray();
				// Base64.DEFAULT wraps the encoded text into lines; the whole string is the
				// notification payload.
				base64String = Base64.encodeToString(picData, Base64.DEFAULT);
				// The caller's flag travels as the third argument alongside the image data.
				Notification cmd = new Notification(
						"CMD_TEACHER_UPLOAD_LOGO", mediatorName,
						type, base64String);
				sendNotification(cmd);
			} else {
				showToast(R.string.image_doesnot_exist);
			}
			break;

		default:
			break;
		}
	}
}
