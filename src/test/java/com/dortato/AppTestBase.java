package com.dortato;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.dortato.controller.db.ChatDataBase;
import com.dortato.controller.db.DataBaseHelper;
import com.dortato.controller.db.MessageDataBase;
import com.dortato.controller.db.UploadPhotoDataBase;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.PrefsUtil;
import com.dortato.model.topic.CommMdl;
import com.dortato.model.user.Person;

import org.belveto.framework.controller.dispatch.NotificationCenter;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import server.Server;
import server.State;

/**
 * Shared base of the app's tests (test code, not part of the app).
 *
 * USAGE: {@code @RunWith(RobolectricTestRunner.class) public class XxxTest extends AppTestBase { ... }}
 * Before each test: the backend replacement (stubs/server, see server.Server's header) is started once and the JVM's
 * http proxy points at it, so the app's own URLs reach it; its state and list of calls are emptied; the
 * permissions the manifest asks for are granted, as an install grants them at target 22; a stand-in media provider
 * answers scans and gallery queries (MediaProvider); the notification center and the databases' singletons start empty; external storage is mounted and empty, as on a new phone. Then, in a test:
 * <ul>
 * <li>{@code JSONObject u = storedUser("张三", "13800000001", "secret1")} adds a user to the server's "users" table
 * (fields user_id, user_name, user_img, mobile, password; user_busi's calls read and write the same fields);</li>
 * <li>{@code loginAs(u)} makes the app logged in as that user, as LoginAct leaves it (obj:user_info = Person);</li>
 * <li>{@code waitUntil(() -> cond)} runs the main looper (and its clock) while the app's HTTP threads work, until
 * cond holds (fails after 10 s);</li>
 * <li>{@code app()} is the Application (MYApplication);</li>
 * <li>the lookup database (/data/data/com.dortato.main/databases/final_basic.db, read by BasicInfoDataBase) is
 * installed by a start (LoadingAct) or directly by {@code new DatabaseInstaller(app()).copyDatabase()}.</li>
 * </ul>
 * Server.calls() lists the "op/func" the app called; State.table("...") is the server's data.
 */
public abstract class AppTestBase {

	public static final String[] USER_PERMISSIONS = { Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS, Manifest.permission.RECORD_AUDIO,
			Manifest.permission.POST_NOTIFICATIONS };

	@Before
	public void startServerAndGrant() throws Exception {
		// screens left open by earlier tests must not take this test's notifications
		Field center = NotificationCenter.class.getDeclaredField("instance");
		center.setAccessible(true);
		center.set(null, null);
		// the databases' singletons hold the previous test's application, as one process would keep its own
		for (Class<?> db : new Class<?>[] { MessageDataBase.class, ChatDataBase.class, UploadPhotoDataBase.class }) {
			for (String name : new String[] { "instace", "dortato" }) {
				Field f = db.getDeclaredField(name);
				f.setAccessible(true);
				f.set(null, null);
			}
		}
		Field helper = DataBaseHelper.class.getDeclaredField("mInstance");
		helper.setAccessible(true);
		helper.set(null, null);
		Server.useAsProxy();
		State.reset();
		Server.clearCalls();
		shadowOf(app()).grantPermissions(USER_PERMISSIONS);
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the card the app fixed its folder on (MYApplication.APP_DIR, set once per run); emptied before each test
		File sdcard = new File(MYApplication.APP_DIR).getParentFile();
		ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
		deleteContents(sdcard);
		sdcard.mkdirs();
	}

	private static void deleteContents(File dir) {
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			deleteContents(files[i]);
			files[i].delete();
		}
	}

	/**
	 * The phone's media provider as far as the app reaches it: for an app targeting below API 30 Android scans a camera
	 * intent's file:// EXTRA_OUTPUT (MediaStore.scanFile) before starting the camera. This one gives back the file's own
	 * URI, so the camera is handed the file itself and writes the photo there; its gallery is empty, as on a new phone.
	 */
	public static class MediaProvider extends ContentProvider {
		@Override public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return new MatrixCursor(projection); }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Adds a user to the server's "users" table and returns its row. */
	protected static JSONObject storedUser(String name, String mobile, String password) {
		synchronized (State.class) {
			JSONObject u = new JSONObject();
			try {
				u.put("user_id", State.id()).put("user_name", name).put("user_img", "").put("mobile", mobile).put("password", password);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			State.table("users").add(u);
			return u;
		}
	}

	/** Stores the user on the device as a login leaves it: obj:user_info (a Person with user_id, user_name, user_img). */
	protected static void loginAs(JSONObject user) {
		Person p = new Person();
		p.setUser_id(user.optString("user_id"));
		p.setUser_name(user.optString("user_name"));
		p.setUser_img(user.optString("user_img"));
		p.setUser_account(user.optString("mobile"));
		PrefsUtil.putObject(app(), "user_info", p);
	}

	/** Runs the main looper, advancing its clock, until cond holds; fails after 10 s of real time. */
	protected static void waitUntil(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached in 10 s; server calls: " + Server.calls());
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen the activity started last, created from its intent; fails when another screen was started. */
	protected static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The items a list shows, without its header and footer views. */
	protected static List<Object> items(ListView list) {
		Adapter a = list.getAdapter();
		if (a instanceof HeaderViewListAdapter) {
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		}
		List<Object> out = new ArrayList<Object>();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			out.add(a.getItem(i));
		}
		return out;
	}

	/** Clicks the comment inside a thread row (CommentAdapter tags each with its CommMdl) whose text is content. */
	protected static void clickComment(View v, String content) {
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View c = ((ViewGroup) v).getChildAt(i);
				if (c.getTag() instanceof CommMdl && content.equals(((CommMdl) c.getTag()).getCommContent())) {
					c.performClick();
					return;
				}
				clickComment(c, content);
			}
		}
	}
}
