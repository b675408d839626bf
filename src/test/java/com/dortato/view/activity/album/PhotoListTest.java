/*
 * Runs the photo grid of one album for its creator: long-presses on cells bring up the action
 * buttons, which set a cover, delete a photo after a confirm dialog, and share the photo left. The
 * long-presses call the grid's listener directly with a position and id. Each action waits for its
 * button to show and then hide, or for the row to change, before State is read under its lock.
 */
package com.dortato.view.activity.album;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.AdapterView;

import com.dortato.R;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.State;
import server.ops.class_busi;

/** An album's photos; select one as the cover, select another and delete it, share the last one. */
@RunWith(RobolectricTestRunner.class)
public class PhotoListTest extends AlbumTestBase {

	@Test
	public void selectedPhotoBecomesCoverAndDeletedPhotoGoes() throws Exception {
		JSONObject me = inClass("张老师", "13800000001", class_busi.QX_CREATOR);
		JSONObject album = storedAlbum(me, "运动会");
		JSONObject older = storedPhoto(album, me);
		JSONObject newer = storedPhoto(album, me);
		Bundle b = new Bundle();
		b.putSerializable("data", model(album));
		PhotoListAct act = open(PhotoListAct.class, b);
		// The grid may not be in the layout until the list loads, so the wait checks for null
		// before counting cells.
		waitUntil(() -> grid(act) != null && grid(act).getCount() == 2);

		// newest first: the older photo is the second cell
		grid(act).getOnItemLongClickListener().onItemLongClick(grid(act), null, 1, 1);
		// A long-press brings up the action buttons; setPhone sets the pressed photo as the cover.
		waitUntil(() -> act.findViewById(R.id.setPhone).isShown());
		act.findViewById(R.id.setPhone).performClick();
		// The test waits for the buttons to hide again before it reads the album row.
		waitUntil(() -> !act.findViewById(R.id.setPhone).isShown());
		synchronized (State.class) {
			// The album's cover_info now names the older photo, the one in the second cell.
			assertEquals(older.getString("moy_photo_id"), album.getJSONObject("cover_info").getString("moy_photo_id"));
		}

		// Position 0 is the newer photo, which the delete below removes.
		grid(act).getOnItemLongClickListener().onItemLongClick(grid(act), null, 0, 0);
		waitUntil(() -> act.findViewById(R.id.rubish).isShown());
		act.findViewById(R.id.rubish).performClick();
		// The delete asks first; the OK button of the latest dialog confirms it.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
		waitUntil(() -> count("photos", "moy_photo_cate_id", album.optString("moy_photo_cate_id")) == 1);
		// Exactly the newer photo's row is gone, one photo is left in the album, and the grid
		// shrinks to one cell after that.
		assertEquals(0, count("photos", "moy_photo_id", newer.getString("moy_photo_id")));
		waitUntil(() -> grid(act) != null && grid(act).getCount() == 1);

		// the photo left is shared under the album's name
		UMSocialService.lastOpened = null;
		grid(act).getOnItemLongClickListener().onItemLongClick(grid(act), null, 0, 0);
		waitUntil(() -> act.findViewById(R.id.share).isShown());
		act.findViewById(R.id.share).performClick();
		waitUntil(() -> UMSocialService.lastOpened != null);
		// Out of the shared media the QQ content is picked; its title must be the album's name.
		assertEquals("运动会", UMSocialService.lastOpened.media.stream().filter(m -> m instanceof QQShareContent).findFirst().get().title);
	}

	/**
	 * Looked up anew on each call, so it yields null until the grid is in the layout.
	 */
	private static AdapterView<?> grid(PhotoListAct act) {
		return (AdapterView<?>) act.findViewById(R.id.album_plate_photo_gridview);
	}
}
