/*
 * Exercises the settings screens under Robolectric. Each test signs in a stored user and opens
 * SettingAct through open, clicks a row, and follows the started screen with next. It then checks
 * the result in shared preferences, files under MYApplication.APP_DIR, toasts, server tables in
 * State, or the intent handed to a browser.
 */
package com.dortato.view.activity.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortato.AppTestBase;
import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.PrefsUtil;
import com.dortato.model.user.Person;
import com.dortato.view.activity.loginAndRegist.LoginAct;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;
import server.ops.api_call_log;

/** The settings screens, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {

	private static JSONObject signedIn() {
		// The stored record is returned so tests can compare its user_id with what the server
		// saved.
		JSONObject u = storedUser("张三", "13800000001", "secret1");
		loginAs(u);
		return u;
	}

	/**
	 * extras may be null for a plain start; setup drives the activity to resumed before get
	 * returns it.
	 */
	private static <T extends Activity> T open(Class<T> c, Bundle extras) {
		Intent i = new Intent(app(), c);
		if (extras != null) {
			i.putExtras(extras);
		}
		return Robolectric.buildActivity(c, i).setup().get();
	}

	private static int shownRes(ImageView v) {
		// The switch state is read as the drawable resource id Robolectric recorded, which only
		// works for drawables created from resources.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void notificationSwitchStoresWhatItShows() {
		signedIn();
		SettingAct setting = open(SettingAct.class, null);
		setting.findViewById(R.id.layout_message).performClick();
		MessageManagerAct act = next(setting, MessageManagerAct.class);
		ImageView push = act.findViewById(R.id.push_push_Switch);
		// nothing stored: pushes are delivered (NotificationReceiver reads 0 as on) and the switch shows on
		assertEquals(0, PrefsUtil.getInt2(act, "push_push_notify"));
		assertEquals(R.drawable.switch_button_on, shownRes(push));
		// One click stores 1 and shows the off drawable, so 1 means off and 0 means on.
		push.performClick();
		assertEquals(1, PrefsUtil.getInt2(act, "push_push_notify"));
		assertEquals(R.drawable.switch_button_off, shownRes(push));
		// A freshly opened screen shows off, so the switch reads its state back from preferences
		// rather than keeping it in memory.
		MessageManagerAct again = open(MessageManagerAct.class, null);
		assertEquals(R.drawable.switch_button_off, shownRes((ImageView) again.findViewById(R.id.push_push_Switch)));
	}

	@Test
	public void clearCacheEmptiesTheAppCacheFolders() throws Exception {
		signedIn();
		File dir = new File(MYApplication.APP_DIR);
		File cached = new File(dir, "cache/abc.dat");
		File photo = new File(dir, "camera/userphoto.jpg");
		File kept = new File(dir, "db/dortato_v3_0.db");
		// One file each goes under cache, camera and db; only the first two folders are expected
		// to be emptied.
		for (File f : new File[] { cached, photo, kept }) {
			f.getParentFile().mkdirs();
			Files.write(f.toPath(), new byte[] { 1, 2, 3 });
		}
		SettingAct act = open(SettingAct.class, null);
		act.findViewById(R.id.layout_clear_cache).performClick();
		// Clearing finishes asynchronously, and the success toast marks the end.
		waitUntil(() -> act.getString(R.string.clear_success).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(cached.exists());
		assertFalse(photo.exists());
		assertTrue(kept.exists());
		// Clearing from settings also records the time, just as clearing at start does.
		assertTrue(act.getSharedPreferences("Dortato_Info", 0).getLong("clear_cache", -1) > 0);
	}

	@Test
	public void feedbackReachesTheServer() {
		JSONObject u = signedIn();
		SettingAct setting = open(SettingAct.class, null);
		setting.findViewById(R.id.layout_feedback).performClick();
		FeedBackAct act = next(setting, FeedBackAct.class);
		((EditText) act.findViewById(R.id.opinion_main_contact)).setText("13800000001");
		act.findViewById(R.id.opinion_main_send).performClick(); // nothing written yet
		// The contact is filled but the content is empty, so sending is refused with the content
		// error toast.
		assertEquals(act.getString(R.string.suggestion_content_err), ShadowToast.getTextOfLatestToast());
		((EditText) act.findViewById(R.id.opinion_main_content)).setText("希望增加夜间模式");
		act.findViewById(R.id.opinion_main_send).performClick();
		// On a successful send the screen finishes, and only then is the server row read.
		waitUntil(act::isFinishing);
		JSONObject fb = State.table("feedback").get(0);
		assertEquals("希望增加夜间模式", fb.optString("content"));
		// The feedback row carries the signed-in user's id and the contact typed on the screen.
		assertEquals(u.optString("user_id"), fb.optString("user_id"));
		assertEquals("13800000001", fb.optString("phone"));
	}

	@Test
	public void aboutPagesAndUpdateCheckOpenTheNewVersion() throws Exception {
		signedIn();
		// publish returns the download URL, and a version of 99.0 is newer than the installed one,
		// so the check offers it.
		String url = api_call_log.publish("99.0", 1, "新版本", new byte[] { 1 });
		SettingAct setting = open(SettingAct.class, null);
		setting.findViewById(R.id.layout_about).performClick();
		AboutMoyAct about = next(setting, AboutMoyAct.class);

		about.findViewById(R.id.about_moy_item_two).performClick();
		AboutOursAct page = next(about, AboutOursAct.class);
		assertEquals(page.getString(R.string.about_moy_item_two), ((TextView) page.findViewById(R.id.topbar_title)).getText().toString());

		about.findViewById(R.id.about_moy_item_fourth).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_button_update).performClick();
		// The update button closes the dialog and starts a view intent for exactly the published
		// URL.
		assertFalse(dialog.isShowing());
		Intent browser = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(url, browser.getDataString());
	}

	@Test
	public void logoutReturnsToLoginAndForgetsTheUser() {
		signedIn();
		SettingAct act = open(SettingAct.class, null);
		act.findViewById(R.id.btn_sign_out).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		// The sheet's rows sit in the window's content frame, one level below its first child.
		ViewGroup rows = (ViewGroup) sheet.findViewById(android.R.id.content);
		((ViewGroup) rows.getChildAt(0)).getChildAt(0).performClick(); // the first row: sign out
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(LoginAct.class.getName(), next.getComponent().getClassName());
		// The settings screen finishes as login opens, so back does not return to it.
		assertTrue(act.isFinishing());
		// what the next start reads to decide on auto-login
		Person stored = (Person) PrefsUtil.getObject(app(), "user_info");
		// Logout may remove the stored object or keep one without a user id; either way the next
		// start finds no user to sign in.
		assertTrue(stored == null || stored.getUser_id() == null || stored.getUser_id().isEmpty());
	}

	@Test
	public void partnerAppDownloadOpensItsLink() {
		signedIn();
		SettingAct setting = open(SettingAct.class, null);
		setting.findViewById(R.id.layout_xg_download).performClick();
		XgDownloadAct act = next(setting, XgDownloadAct.class);
		act.findViewById(R.id.layout_download).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		// Confirming the dialog opens the partner app's fixed download link in a browser.
		dialog.findViewById(R.id.btn_confirm).performClick();
		Intent browser = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://downloads.example/apk/app.apk", browser.getDataString());
	}
}
