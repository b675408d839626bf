package com.dortato.view.activity.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortato.AppTestBase;
import com.dortato.controller.globle.MYApplication;
import com.dortato.model.album.AlbumItemMdl;
import com.dortato.model.main.ClassInfoMdl;
import com.dortato.model.user.Person;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import server.Server;
import server.State;

/** Shared steps of the album tests: a class member on the device, albums and photos on the server, screens. */
abstract class AlbumTestBase extends AppTestBase {

	static final String CLASS_ID = "77";

	/**
	 * The list screens' PullDownView scrolls its header frame by frame (View.postOnAnimation) until a Scroller ends;
	 * with frames due at once and the clock standing still while the looper idles, that never happens.
	 */
	@Before
	public void framesFollowTheClock() {
		ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
	}

	/** a user of class CLASS_ID with the rights qx (a binary string, as the server keeps it), in that class on the device */
	static JSONObject inClass(String name, String mobile, String qx) throws Exception {
		JSONObject u = storedUser(name, mobile, "secret1");
		synchronized (State.class) {
			if (State.find("classes", "class_id", CLASS_ID) == null) {
				State.table("classes").add(new JSONObject().put("class_id", CLASS_ID).put("class_name", "三年二班")
						.put("moy_user_creater_id", u.getString("user_id")));
			}
			State.table("members").add(new JSONObject().put("class_id", CLASS_ID).put("user_id", u.getString("user_id")).put("qx", qx));
		}
		Person p = new Person();
		p.setUser_id(u.getString("user_id"));
		p.setUser_name(name);
		MYApplication.getInstance().setPerson(p);
		ClassInfoMdl c = new ClassInfoMdl();
		c.decode(new JSONObject().put("class_id", CLASS_ID).put("class_name", "三年二班").put("qx", qx).toString());
		MYApplication.getInstance().getPerson().setClassInfo(c);
		return u;
	}

	/** an album of the class on the server, as photo_busi/addAlbum stores it */
	static JSONObject storedAlbum(JSONObject owner, String name) throws Exception {
		synchronized (State.class) {
			JSONObject a = new JSONObject().put("moy_photo_cate_id", State.id()).put("moy_class_id", CLASS_ID)
					.put("moy_user_id", owner.getString("user_id")).put("moy_user_name", owner.getString("user_name"))
					.put("moy_photo_cate_name", name).put("moy_photo_cate_desc", "").put("moy_photo_cate_cnt", "0")
					.put("is_common", "1").put("moy_photo_object_id", "").put("cover_info", new JSONObject())
					.put("moy_photo_cover", "").put("idatetime", "2026-12-01 10:00:00");
			State.table("albums").add(a);
			return a;
		}
	}

	/** a photo in the album, its file on the media host, as albumSave and photoUploadMobile store it */
	static JSONObject storedPhoto(JSONObject album, JSONObject owner) throws Exception {
		synchronized (State.class) {
			String id = State.id();
			String url = Server.putFile("http://media.example/photos/" + id + ".jpg", new byte[] { 1, 2, 3 });
			JSONObject p = new JSONObject().put("moy_photo_id", id).put("moy_photo_cate_id", album.getString("moy_photo_cate_id"))
					.put("moy_class_id", CLASS_ID).put("moy_user_id", owner.getString("user_id"))
					.put("moy_user_name", owner.getString("user_name")).put("moy_user_photo", "").put("moy_photo_path", url)
					.put("moy_photo_path_420_420", url).put("moy_photo_path_120_120", url).put("moy_photo_comment_cnt", 0)
					.put("moy_photo_like_cnt", 0).put("idatetime", "2026-12-02 10:00:00");
			State.table("photos").add(p);
			album.put("moy_photo_cate_cnt", String.valueOf(State.where("photos", "moy_photo_cate_id", album.getString("moy_photo_cate_id")).size()));
			return p;
		}
	}

	/** the album as the album lists hand it to the next screen */
	static AlbumItemMdl model(JSONObject album) throws Exception {
		AlbumItemMdl m = new AlbumItemMdl();
		synchronized (State.class) {
			m.decode(album.toString());
		}
		return m;
	}

	static <T extends Activity> T open(Class<T> c, Bundle extras) {
		Intent i = new Intent(app(), c);
		if (extras != null) {
			i.putExtras(extras);
		}
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** whether a shown TextView under v has this text in it */
	static boolean shows(View v, String text) {
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shows(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	static boolean shows(Activity a, String text) {
		return shows(a.getWindow().getDecorView(), text);
	}

	static int count(String table, String field, Object value) {
		synchronized (State.class) {
			return State.where(table, field, value).size();
		}
	}
}
