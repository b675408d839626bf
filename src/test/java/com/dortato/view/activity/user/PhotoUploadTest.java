/*
 * Robolectric tests of the avatar flow. RegUploadImgAct starts a camera capture; the test writes a
 * JPEG at the requested output path and returns RESULT_OK. The activity then starts a crop intent,
 * which the test opens itself as CameraCropUploadAct. Confirming the crop uploads the image to the
 * server State and returns "newImgPath". The three cases cover a good upload, a camera that saved
 * no file, and a refused upload; each relies on the user that AppTestBase stores and logs in.
 */
package com.dortato.view.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.dortato.AppTestBase;
import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.view.activity.course.CameraCropUploadAct;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;
import server.State;

/** Take a photo, crop it in CameraCropUploadAct, upload it as the user's avatar (from RegUploadImgAct). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // photos decoded from their files, as on a phone
public class PhotoUploadTest extends AppTestBase {

	@Test
	public void takenPhotoIsCroppedAndUploaded() throws Exception {
		// The stored user's user_id is later used to read its user_img back from the users table.
		JSONObject u = storedUser("张三", "13800000001", "secret1");
		loginAs(u);
		RegUploadImgAct act = Robolectric.buildActivity(RegUploadImgAct.class).setup().get();
		act.findViewById(R.id.iv_photo).performClick();
		// The first option of the photo dialog is the one that starts the camera, as the next
		// assertion checks.
		ShadowDialog.getLatestDialog().findViewById(R.id.option_one).performClick();
		IntentForResult camera = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// the camera writes its photo where it was asked to
		Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// A 400x300 photo is not square, so the square check on the stored image proves the crop
		// was applied.
		writeJpeg(new File(out.getPath()), 400, 300);
		// No data intent is passed, so the activity can only find the photo through the file at
		// EXTRA_OUTPUT.
		shadowOf(act).receiveResult(camera.intent, Activity.RESULT_OK, null);

		// The camera result makes the activity start the crop for a result; Robolectric does not
		// launch it, so the test builds it from that same intent.
		IntentForResult crop = shadowOf(act).getNextStartedActivityForResult();
		CameraCropUploadAct cropAct = Robolectric.buildActivity(CameraCropUploadAct.class, crop.intent).setup().get();
		cropAct.findViewById(R.id.confirmTxt).performClick();
		// The upload finishes asynchronously, so the test polls until the crop activity finishes.
		waitUntil(cropAct::isFinishing);

		Intent result = shadowOf(cropAct).getResultIntent();
		String url = result.getStringExtra("newImgPath");
		assertEquals(url, State.find("users", "user_id", u.optString("user_id")).optString("user_img"));
		Bitmap stored = BitmapFactory.decodeByteArray(Server.getFile(url), 0, Server.getFile(url).length);
		assertEquals(stored.getWidth(), stored.getHeight()); // the square crop
		// Passing the crop result back is what enables the confirm button and updates the
		// application's Person.
		shadowOf(act).receiveResult(crop.intent, Activity.RESULT_OK, result);
		assertTrue(act.findViewById(R.id.bt_confirm).isEnabled());
		assertEquals(url, MYApplication.getInstance().getPerson().getUser_img());
	}

	@Test
	public void cameraThatSavedNothingLeavesNothingToCrop() throws Exception {
		loginAs(storedUser("张三", "13800000001", "secret1"));
		RegUploadImgAct act = Robolectric.buildActivity(RegUploadImgAct.class).setup().get();
		act.findViewById(R.id.iv_photo).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.option_one).performClick();
		// The camera result arrives without any file written at its output path, so the crop step
		// has no image to read.
		shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		Intent crop = shadowOf(act).getNextStartedActivityForResult().intent;
		CameraCropUploadAct cropAct = Robolectric.buildActivity(CameraCropUploadAct.class, crop).setup().get();
		cropAct.findViewById(R.id.confirmTxt).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(app().getString(R.string.image_doesnot_exist), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusedUploadShowsFailureAndStays() throws Exception {
		JSONObject u = storedUser("张三", "13800000001", "secret1");
		loginAs(u);
		// State is changed under the State.class lock, as in the other tests that write to it.
		synchronized (State.class) {
			State.table("users").clear(); // the account no longer exists on the server
		}
		File photo = new File(app().getCacheDir(), "p.jpg");
		writeJpeg(photo, 200, 200);
		// The crop screen is opened directly with a real file, skipping the camera, so the only
		// failure left is the upload itself.
		Intent intent = new Intent(app(), CameraCropUploadAct.class).putExtra("imgPath", photo.getPath()).putExtra("flag", 20021);
		CameraCropUploadAct cropAct = Robolectric.buildActivity(CameraCropUploadAct.class, intent).setup().get();
		cropAct.findViewById(R.id.confirmTxt).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(app().getString(R.string.upload_fail), ShadowToast.getTextOfLatestToast());
		assertFalse(cropAct.isFinishing());
	}

	/**
	 * Parent directories are created first because the requested camera output directory may not
	 * exist yet. The bitmap is one solid colour, encoded as JPEG at quality 90, and the stream is
	 * closed by try-with-resources.
	 */
	private static void writeJpeg(File file, int w, int h) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.rgb(200, 40, 40));
		try (FileOutputStream os = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, os);
		}
	}
}
