/*
 * Tests the photo upload queue, which is kept in UploadPhotoDataBase and drained by UploadService.
 * Photos enter the queue through the picker screens, through the pending list that
 * PhotoPreUploadAct reads, or through queued, which inserts rows directly. Robolectric only
 * records a service start, so each test builds the service itself, either from the recorded intent
 * or from an intent that carries albumId. The waits then check that the queue drains, that the
 * album gets its photo rows, and how often each host was called. The cases covered are a plain
 * upload, an album deleted while the upload waits, a host that keeps failing, and the network
 * dropping and coming back.
 */
package com.dortato.view.activity.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import com.dortato.R;
import com.dortato.controller.db.UploadPhotoDataBase;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.upload.UploadService;
import com.dortato.model.album.ImageFolderMdl;
import com.dortato.model.album.ImageMdl;
import com.dortato.model.album.UploadMdl;
import com.dortato.model.album.UploadMdl.STATUS;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.Server;
import server.State;
import server.ops.class_busi;

/** Pick a picture from a phone folder, queue it for an album, the upload service sends it. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest extends AlbumTestBase {

	@Test
	public void pickedPictureIsUploadedThroughTheQueueIntoTheAlbum() throws Exception {
		// The creator makes the album, then the member becomes the device user who uploads into
		// it.
		JSONObject teacher = inClass("张老师", "13800000001", class_busi.QX_CREATOR);
		JSONObject album = storedAlbum(teacher, "运动会");
		inClass("李同学", "13800000002", class_busi.QX_MEMBER);
		// A real JPEG in the Camera folder of the emulated card, as the picker would list it.
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		dir.mkdirs();
		File pic = new File(dir, "IMG_0001.jpg");
		try (FileOutputStream out = new FileOutputStream(pic)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ImageMdl image = new ImageMdl();
		image.setPath(pic.getPath());
		ArrayList<ImageMdl> images = new ArrayList<ImageMdl>();
		images.add(image);
		ImageFolderMdl folder = new ImageFolderMdl();
		folder.setFolderName("Camera");
		folder.setImageArrayList(images);
		Bundle b = new Bundle();
		// The folder goes under "data" and the target album under "itemMdl".
		b.putSerializable("data", folder);
		b.putSerializable("itemMdl", model(album));
		AlbumDetailAct pick = open(AlbumDetailAct.class, b);

		GridView grid = (GridView) pick.findViewById(R.id.photo_grid);
		// Selects the only picture, and btn_next carries it to the pre-upload screen.
		grid.performItemClick(null, 0, 0);
		pick.findViewById(R.id.btn_next).performClick();
		PhotoPreUploadAct pre = next(pick, PhotoPreUploadAct.class);
		pre.findViewById(R.id.submitView).performClick();
		// Submitting queues exactly one entry before any upload has run.
		assertEquals(1, UploadPhotoDataBase.getInstance(app()).getSize());

		waitUntil(() -> shadowOf(app()).peekNextStartedService() != null);
		// The recorded start intent is handed to a service built by hand, because Robolectric does
		// not run started services itself.
		Intent start = shadowOf(app()).getNextStartedService();
		assertEquals(UploadService.class.getName(), start.getComponent().getClassName());
		Robolectric.buildService(UploadService.class, start).create().startCommand(0, 1);
		String albumId = album.optString("moy_photo_cate_id");
		// The photo row appears first, then the queue entry is removed.
		waitUntil(() -> count("photos", "moy_photo_cate_id", albumId) == 1);
		waitUntil(() -> UploadPhotoDataBase.getInstance(app()).getSize() == 0);
		synchronized (State.class) {
			JSONObject photo = State.find("photos", "moy_photo_cate_id", albumId);
			// The file now exists on the media host, and the album's count string has been brought
			// to "1".
			assertNotNull(Server.getFile(photo.getString("moy_photo_path")));
			assertEquals("1", album.getString("moy_photo_cate_cnt"));
		}
	}

	@Test
	public void uploadIntoAnAlbumDeletedMeanwhileStaysQueued() throws Exception {
		JSONObject teacher = inClass("张老师", "13800000001", class_busi.QX_CREATOR);
		JSONObject album = storedAlbum(teacher, "运动会");
		File pic = new File(Environment.getExternalStorageDirectory(), "IMG_0002.jpg");
		try (FileOutputStream out = new FileOutputStream(pic)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ImageMdl image = new ImageMdl();
		image.setPath(pic.getPath());
		// The pre-upload screen takes its pictures from the application's pending list, so no
		// folder goes into the extras here.
		MYApplication.getPendingItems().add(image);
		Bundle b = new Bundle();
		b.putSerializable("itemMdl", model(album));
		PhotoPreUploadAct pre = open(PhotoPreUploadAct.class, b);
		pre.findViewById(R.id.submitView).performClick();
		synchronized (State.class) {
			// The album is removed only after the photo has been queued, so the upload targets an
			// album that no longer exists.
			State.table("albums").remove(album);
		}
		waitUntil(() -> shadowOf(app()).peekNextStartedService() != null);
		UploadService service = Robolectric.buildService(UploadService.class, shadowOf(app()).getNextStartedService()).create()
				.startCommand(0, 1).get();
		// the answer of photoUploadMobile handled: nothing is left to send, the service stops
		waitUntil(() -> shadowOf(service).isStoppedBySelf());
		assertTrue(Server.calls().contains("photo_busi/photoUploadMobile"));
		// The entry stays queued and no photo row is made for the class.
		assertEquals(1, UploadPhotoDataBase.getInstance(app()).getSize());
		assertEquals(0, count("photos", "moy_class_id", CLASS_ID));
	}

	@Test
	public void failedUploadsAreSentAgainAndGoUpOnce() throws Exception {
		JSONObject teacher = inClass("张老师", "13800000001", class_busi.QX_CREATOR);
		String albumId = storedAlbum(teacher, "运动会").optString("moy_photo_cate_id");
		// Two photos are queued directly before any service runs.
		queued(albumId, "IMG_0008.jpg");
		queued(albumId, "IMG_0009.jpg");
		// an upload host that answers 404 (no albumSave there) until the path is set right again
		MYApplication.getInstance().getPerson().setUpload_path("http://uploads.example");
		UploadService service = Robolectric.buildService(UploadService.class, new Intent().putExtra("albumId", albumId)).create()
				.startCommand(0, 1).get();
		// At least four albumSave calls for two queued photos, so failed sends are tried again
		// rather than dropped.
		waitUntil(() -> Collections.frequency(Server.calls(), "uploads.example/albumSave.php") >= 4);
		// After all those failures both entries are still queued.
		assertEquals(2, UploadPhotoDataBase.getInstance(app()).getSize());
		// The upload path is reset; from here the service is expected to get through the queue and
		// stop itself.
		MYApplication.getInstance().getPerson().setUpload_path("");
		waitUntil(() -> shadowOf(service).isStoppedBySelf());
		assertEquals(0, UploadPhotoDataBase.getInstance(app()).getSize());
		// Exactly two rows, so the retries did not store either photo twice.
		assertEquals(2, count("photos", "moy_photo_cate_id", albumId));
	}

	/** Uploads pause while the network is away; when it returns each queued photo goes up once. */
	@Test
	public void networkReturnSendsEachQueuedPhotoOnce() throws Exception {
		JSONObject teacher = inClass("张老师", "13800000001", class_busi.QX_CREATOR);
		String albumId = storedAlbum(teacher, "运动会").optString("moy_photo_cate_id");
		// The service runs before anything is queued and waits for work.
		UploadService service = Robolectric.buildService(UploadService.class, new Intent().putExtra("albumId", albumId)).create()
				.startCommand(0, 1).get();
		// The network drops before the photos are queued, so nothing can be sent until it returns.
		network(false);
		queued(albumId, "IMG_0003.jpg");
		queued(albumId, "IMG_0004.jpg");
		network(true);
		// a second notice of the return (the push service's receiver hears it too) while the first photo is on its way
		waitUntil(() -> Server.calls().contains("media.example/albumSave.php"));
		network(true);
		waitUntil(() -> shadowOf(service).isStoppedBySelf() && UploadPhotoDataBase.getInstance(app()).getSize() == 0);
		// Still exactly two albumSave calls, so the extra notice did not send a photo a second
		// time.
		assertEquals(2, Collections.frequency(Server.calls(), "media.example/albumSave.php"));
		assertEquals(2, count("photos", "moy_photo_cate_id", albumId));
	}

	/** a picture on the card, queued for the album as PhotoPreUploadAct leaves it in db:upload */
	private static void queued(String albumId, String name) throws Exception {
		File pic = new File(Environment.getExternalStorageDirectory(), name);
		try (FileOutputStream out = new FileOutputStream(pic)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// A queue entry in UPLOAD_INIT state for the album, pointing at the picture just written.
		UploadPhotoDataBase.getInstance(app()).insertUpload(new UploadMdl(pic.getPath(), 0, 0, STATUS.UPLOAD_INIT, albumId));
	}

	/** the phone's network goes away or returns: CONNECTIVITY_CHANGE reaches the app's receiver */
	private static void network(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Disconnected means no active network info at all; connected means a Wi-Fi network that
		// is up.
		shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Idling the main looper runs the broadcast receivers before the helper returns, so
		// callers see their effect.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
