/*
 * Exercises the app's push path under Robolectric against the backend replacement and a local push
 * server. Before each test, the push server's port is written to the client preferences, and a
 * user is stored on the server and logged in. A proxy mediator also records every notification
 * published under the "RES_PROJECT_PUBLIC" interest into published. Tests then build server rows
 * in State tables and post calls as another member's phone via call, which makes the server push
 * to this user. Assertions read the message and chat databases, the shadow NotificationManager's
 * notices and the screens' widgets. startedService must run before any push is sent, since it is
 * what brings NotificationService up and authenticated.
 */
package com.dortato.controller.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.db.ChatDataBase;
import com.dortato.controller.db.DataBaseHelper;
import com.dortato.controller.db.MessageDataBase;
import com.dortato.controller.db.UploadPhotoDataBase;
import com.dortato.controller.upload.UploadService;
import com.dortato.model.album.UploadMdl;
import com.dortato.model.album.UploadMdl.STATUS;
import com.dortato.model.db.Notify_alert;
import com.dortato.AppTestBase;
import com.dortato.view.activity.doc.DocumentListAct;
import com.dortato.view.activity.main.ClassDetailAct;
import com.dortato.view.activity.main.MainAct;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.belveto.framework.controller.dispatch.NotificationCenter;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.viewMode.interf.IMediator;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.Push;
import server.Server;
import server.State;
import server.ops.class_busi;

/** Push notices through prosody; restart after boot and network change. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTestBase {

	/**
	 * Null until startedService first runs; stopService destroys it only when a test started it.
	 */
	private ServiceController<NotificationService> service;
	private ServiceController<UploadService> uploads;
	private ActivityController<MainAct> home;
	/**
	 * Every notification the probe received, in arrival order; published(type) and
	 * pushPublished(type) search it, and the boot test clears it so a later 1029 is the
	 * reconnect's.
	 */
	private final List<INotification> published = new ArrayList<INotification>();
	private JSONObject me;

	@Before
	public void pushServerAndUser() throws Exception {
		// Written before anything starts NotificationService, so the XMPP connection goes to the
		// port Push.start() returned.
		app().getSharedPreferences(ServiceManager.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
				.putInt("XMPP_PORT", Push.start()).commit();
		// A static field, so the value holds for every listener in this JVM, not only this test's.
		NotificationPacketListener.LAZY_TIME = 100;
		// Lets the app post the status-bar notices that notice(id) reads back.
		shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
		me = storedUser("李四", "13800000002", "pw");
		loginAs(me);
		// what observers of PUB (RES_PROJECT_PUBLIC) receive: screens, UploadService
		NotificationCenter.getInstance().registerMediator((IMediator) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IMediator.class }, (p, m, a) -> {
					// The proxy answers the three IMediator methods by name: this name is what
					// removeMediator uses in stopService, and any other method returns null.
					if (m.getName().equals("getMediatorName")) {
						return "PushTestProbe";
					} else if (m.getName().equals("listNotificationInterests")) {
						return new String[] { "RES_PROJECT_PUBLIC" };
					} else if (m.getName().equals("handNotification")) {
						// The first argument is the published notification; kept for published and
						// pushPublished.
						published.add((INotification) a[0]);
					}
					return null;
				}));
	}

	@After
	public void stopService() {
		// Removed by the name the probe's getMediatorName gives, so this test's list stops
		// receiving.
		NotificationCenter.getInstance().removeMediator("PushTestProbe");
		// Each controller is checked, since not every test starts the service, the uploads or the
		// home screen.
		if (service != null) {
			service.destroy();
		}
		if (uploads != null) {
			uploads.destroy();
		}
		if (home != null) {
			// Takes home through pause, stop and destroy, in that lifecycle order.
			home.pause().stop().destroy();
		}
	}

	@AfterClass
	public static void stopProsody() {
		// Push.start() runs before every test, but the push server is stopped only here, after the
		// last one.
		Push.stop();
	}

	/** Runs the service that ServiceManager asked Android to start, as Android would. */
	private NotificationService startedService() {
		// Pops the oldest start request; with none pending this is null and getComponent throws,
		// which is why the boot test first waits on peekNextStartedService.
		Intent started = shadowOf(app()).getNextStartedService();
		assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
		// Built once per test and reused, so a restart delivers a second start command to the same
		// service instance.
		if (service == null) {
			service = Robolectric.buildService(NotificationService.class, started).create();
		}
		// Each call runs onStartCommand again with flags 0 and start id 1.
		service.withIntent(started).startCommand(0, 1);
		// Drops any other pending start requests, so a later peekNextStartedService sees only new
		// ones (the offline check relies on this).
		shadowOf(app()).clearStartedServices();
		NotificationService s = service.get();
		// Push.toUser reports false while the user is not connected (see the boot test), so pushes
		// are sent only after this returns.
		waitUntil(() -> s.xmppManager.isAuthenticated());
		return s;
	}

	private String uid() {
		return me.optString("user_id");
	}

	private int storedMessages() {
		// SELECT_COUNT takes the user id as its only argument.
		return MessageDataBase.getInstance(app()).getClassCount(MessageDataBase.SELECT_COUNT, new String[] { uid() });
	}

	private android.app.Notification notice(int id) {
		// Null when no notice with that id was posted.
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	/**
	 * Payload of the first recorded notification of that type, or null; a second 1029 is only
	 * found after the list is cleared.
	 */
	private Object published(int type) {
		for (INotification n : published) {
			if (n.getType() == type) {
				return n.getObj();
			}
		}
		return null;
	}

	/** the PUB 9999 a push of this type gave (NotificationReceiver), or null */
	private Map<?, ?> pushPublished(String type) {
		// Iterates a copy, so a notification the probe adds meanwhile cannot break the loop.
		for (INotification n : new ArrayList<INotification>(published)) {
			// Assumes every type 9999 payload is a Map; e.g. pushPublished("350") returns the
			// payload whose push_message is "350".
			if (n.getType() == 9999 && type.equals(((Map<?, ?>) n.getObj()).get("push_message"))) {
				return (Map<?, ?>) n.getObj();
			}
		}
		return null;
	}

	/** a class on the server: its creator (all rights) and members; returns its id */
	private static String storedClass(String name, JSONObject creator, JSONObject... members) throws Exception {
		// A fresh id for the class; its class code below takes another.
		String c = State.id();
		// The lock the other State writers take, so the server's request handling never sees half
		// of these rows.
		synchronized (State.class) {
			State.table("classes").add(new JSONObject().put("class_id", c).put("class_name", name).put("class_intro", "")
					.put("moy_class_category", "10").put("moy_class_join_auth", "1").put("moy_class_search", "10")
					.put("moy_class_code", State.id()).put("moy_user_creater_id", creator.optString("user_id"))
					.put("moy_class_img", "").put("idatetime", "2026-01-01 09:00:00"));
			// The creator gets QX_CREATOR; the members get "0", which the class calls treat as no
			// manager rights.
			State.table("members").add(new JSONObject(Map.of("class_id", c, "user_id", creator.optString("user_id"),
					"qx", class_busi.QX_CREATOR)));
			for (JSONObject m : members) {
				State.table("members").add(new JSONObject(Map.of("class_id", c, "user_id", m.optString("user_id"), "qx", "0")));
			}
		}
		return c;
	}

	/** home with my classes listed and the push service it asked for running */
	private MainAct openHome() {
		// setup runs create, start and resume, and home then loads the user's classes from the
		// server.
		home = Robolectric.buildActivity(MainAct.class).setup();
		ListView list = home.get().findViewById(R.id.content);
		// Waits for exactly one row, so each caller arranges that the user belongs to just one
		// class; then runs the push service home asked for.
		waitUntil(() -> items(list).size() == 1);
		startedService();
		return home.get();
	}

	/** the class home's list's one class, tapped */
	private static ClassDetailAct openClass(MainAct main) {
		ListView list = main.findViewById(R.id.content);
		// Position getHeaderViewsCount() is the first class row after any headers.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		return next(main, ClassDetailAct.class);
	}

	/** the module row's news badge */
	private static int badge(ListView modules, int row) {
		// Builds a fresh row view from the adapter and reads its news badge's visibility (VISIBLE
		// when new, INVISIBLE when not).
		return modules.getAdapter().getView(row, null, modules).findViewById(R.id.tv_main_new_item_new).getVisibility();
	}

	/** another user's phone making a call to the server (form fields as the app's commands send them) */
	private static JSONObject call(String op, String func, String... fields) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://www.service.example/webservice/index.php?op=" + op
				+ "&func=" + func).openConnection();
		c.setDoOutput(true);
		StringBuilder body = new StringBuilder();
		// Fields are name/value pairs; e.g. ("class_id", "8", "type", "2") gives
		// class_id=8&type=2, and an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < fields.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		}
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		try (InputStream in = c.getInputStream()) {
			JSONObject answer = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
			// Fails unless the answer's code is 200, showing the whole answer as the message.
			assertEquals(answer.toString(), 200, answer.getInt("code"));
			return answer;
		}
	}

	private void network(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network when connected, else no active network, then the broadcast
		// Android sends on a change.
		shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// published(1029) returns the first match, so a second call only waits for its own change
		// once published has been cleared.
		waitUntil(() -> published(1029) != null);
	}

	/**
	 * A course, a reply to my topic, an album and a document another member's phone posts each reach this
	 * member: message rows, the merged notice (id 50), the class's module badges; opening 文档 clears its badge.
	 */
	@Test
	public void moduleNewsArrivesNotifiedAndBadgedUntilOpened() throws Exception {
		// The teacher creates the class with this user as a plain member.
		JSONObject teacher = storedUser("王老师", "13900000003", "pw");
		String t = teacher.optString("user_id");
		String c = storedClass("八班", teacher, me);
		MainAct main = openHome();
		call("course_busi", "addCourse", "addArr", new JSONObject().put("insertArr", new JSONObject().put("moy_class_id", c)
				.put("moy_course_creater_id", t).put("moy_course_name", "数学")).toString());
		// The topic is this user's, so the teacher's comment on it is a reply to my topic; its id
		// comes back in info.moy_subject_id.
		String topic = call("subject_busi", "addSubject", "addArr", new JSONObject().put("moy_subject_content", "周五去公园")
				.put("insertArr", new JSONObject().put("moy_class_id", c).put("moy_user_id", uid()).put("moy_subject_title", "春游"))
				.toString()).getJSONObject("info").getString("moy_subject_id");
		call("comment_busi", "addMyComment", "original_content", "几点出发？", "insertArr", new JSONObject().put("moy_class_id", c)
				.put("moy_comment_type", "1").put("moy_object_id", topic).put("moy_user_id", t).toString());
		call("photo_busi", "addAlbum", "moy_class_id", c, "moy_user_id", t, "categoryInfoArr", "{\"album_name\":\"春游\"}");
		call("file_busi", "addFile", "moy_class_id", c, "moy_user_id", t, "moy_file_name", "课表");

		// Waits for the document's push (350), the last one sent, before counting.
		waitUntil(() -> pushPublished("350") != null);
		// One row each for the course, the reply, the album and the document.
		assertEquals(4, storedMessages());
		assertEquals(app().getString(R.string.notify_tip), notice(50).extras.getString(android.app.Notification.EXTRA_TITLE));
		assertEquals(app().getString(R.string.notify_per_message, 4), notice(50).extras.getString(android.app.Notification.EXTRA_TEXT));
		ClassDetailAct detail = openClass(main);
		ListView modules = detail.findViewById(R.id.list);
		// The badges appear once the class screen has loaded, so row 0 is waited for and rows 1, 2
		// and 4 are then checked directly.
		waitUntil(() -> badge(modules, 0) == View.VISIBLE);
		for (int i : new int[] { 1, 2, 4 }) {
			assertEquals(View.VISIBLE, badge(modules, i));
		}
		assertEquals(View.INVISIBLE, badge(modules, 3)); // activities: nothing new
		// Row 4 is the documents module.
		modules.performItemClick(null, 4, 4);
		assertEquals(DocumentListAct.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		// Opening documents removed the stored 350 message for this class, which is what hides its
		// badge.
		assertNull(MessageDataBase.getInstance(app()).getLastTitle(uid(), c, "350"));
	}

	/** Another user's invitation shows home's dot; a join request to my class shows the member tab's badge. */
	@Test
	public void invitationAndJoinRequestReachTheirScreens() throws Exception {
		JSONObject teacher = storedUser("王老师", "13900000003", "pw");
		String t = teacher.optString("user_id");
		// The teacher's class has no members besides its creator, so home lists only mine.
		String theirs = storedClass("九班", teacher);
		String mine = storedClass("八班", me);
		MainAct main = openHome();
		View dot = main.findViewById(R.id.noticePoint);
		assertEquals(View.GONE, dot.getVisibility());
		// Invites this user into the teacher's class; user_info is keyed "0", "1", … per invitee.
		call("invite_busi", "doInviteforDortato", "class_id", theirs, "invite_user_id", t, "user_info",
				"{\"0\":{\"uname\":\"李四\",\"user_id\":\"" + uid() + "\"}}");
		waitUntil(() -> dot.getVisibility() == View.VISIBLE);
		assertEquals(1, MessageDataBase.getInstance(app()).getClassCount("select count(*) from message where user_id=? and type=?",
				new String[] { uid(), "320" })); // the ＋ menu's badge

		ClassDetailAct detail = openClass(main);
		((RadioButton) detail.findViewById(R.id.memberTab)).setChecked(true);
		// The member tab's content is created on demand, so the examine row is waited for.
		waitUntil(() -> detail.findViewById(R.id.tv_examine) != null);
		TextView examine = detail.findViewById(R.id.tv_examine);
		// Index 2 is the right-hand compound drawable, the join-request badge.
		assertNull(examine.getCompoundDrawables()[2]);
		call("invite_busi", "JoinClassforMobile", "moy_user_id", t, "moy_class_id", mine, "conditionarr", "{}");
		waitUntil(() -> examine.getCompoundDrawables()[2] != null);
	}

	/** Boot starts push; a lost network pauses uploads, its return resumes them (the pending photo is sent) and reconnects push. */
	@Test
	public void bootAndNetworkChangeRestartPushAndUploads() throws Exception {
		// Boot alone should make the app ask Android to start the push service.
		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		waitUntil(() -> shadowOf(app()).peekNextStartedService() != null);
		NotificationService s = startedService();
		// An upload service for album "5", the album of the pending photo inserted below.
		uploads = Robolectric.buildService(UploadService.class,
				new Intent().putExtra("albumId", "5")).create().startCommand(0, 1);

		network(false);
		// Losing the network publishes 1029 with FALSE.
		assertEquals(Boolean.FALSE, published(1029));
		// No start request for the push service while offline.
		assertNull(shadowOf(app()).peekNextStartedService());
		// The connection is dropped by hand, so the server sees the user offline.
		s.xmppManager.getConnection().disconnect();
		// An offline user's push is refused.
		assertFalse(Push.toUser(uid(), "320_5", "", "邀请", null));
		File photo = new File(app().getCacheDir(), "offline.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// A pending upload (UPLOAD_INIT) that should go out once the network returns.
		UploadPhotoDataBase.getInstance(app()).insertUpload(new UploadMdl(photo.getPath(), 0, 0, STATUS.UPLOAD_INIT, "5"));

		// Without clearing, published(1029) would still find the earlier FALSE.
		published.clear();
		network(true);
		assertEquals(Boolean.TRUE, published(1029));
		// The pending photo reached the media host's albumSave.php.
		waitUntil(() -> Server.calls().contains("media.example/albumSave.php"));
		// The reconnect asked Android to start the service again; this runs it on the same
		// instance and waits for it to authenticate.
		startedService();
		assertTrue(Push.toUser(uid(), "320_5", "", "邀请", null));
	}

	/** A chat message (360) from another member is stored unread in the chat table and notified under id 360. */
	@Test
	public void chatPushStoredUnreadAndNotified() throws Exception {
		// Starts the push service directly, without the home screen.
		new ServiceManager(app()).startService();
		startedService();
		// The class id "77" matches the "360_77" push type below.
		JSONObject chat = new JSONObject().put("user_id", "1").put("user_name", "王五").put("user_img", "")
				.put("content", "明天见").put("class_id", "77").put("messageType", 1);
		assertTrue(Push.toUser(uid(), "360_77", "", "明天见", chat.toString()));

		waitUntil(() -> notice(360) != null);
		assertEquals(1, ChatDataBase.getInstance(app()).getUnReadSize());
		// Both counts are 1: one unread message, formatted into notify_chat_message.
		assertEquals(app().getString(R.string.notify_chat_message, 1, 1),
				notice(360).extras.getString(android.app.Notification.EXTRA_TEXT));
		assertNotEquals("-1", pushPublished("360").get("_id"));
	}

	/** 330: the teacher's phone dismisses the class: home's notice names it, its stored news are dropped, no status-bar notice. */
	@Test
	public void dismissedClassShowsNoticeAndDropsItsNews() throws Exception {
		JSONObject teacher = storedUser("王老师", "13900000003", "pw");
		String c = storedClass("八班", teacher, me);
		// A stored topic message (220) for the class, which the dismissal must drop.
		MessageDataBase.getInstance(app()).inertMessage(uid(), c, "220", "新话题", "2026-01-01 10:00:00", "");
		openHome();

		// Type "2" is the creator dismissing the class; the server pushes 330 to the other
		// members.
		call("class_busi", "deleteOperation", "class_id", c, "user_id", teacher.optString("user_id"), "type", "2");
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.message_content_close);
		assertEquals(app().getString(R.string.stop_append_class_with_class_name, "八班"), text.getText().toString());
		// The topic message stored above is gone.
		assertEquals(0, storedMessages());
		// A dismissal posts no status-bar notice of its own.
		assertNull(notice(330));
	}

	/** A class the user muted (Notify_alert notify 0) still stores its news but shows no notice. */
	@Test
	public void mutedClassStoresWithoutNotice() {
		Notify_alert mute = new Notify_alert();
		mute.setUserId(uid());
		mute.setClassId("12");
		// notify 0 mutes class "12" for this user.
		mute.setNotify(0);
		DataBaseHelper.getInstance().upAndSaveNotifyAlert(app(), mute);
		new ServiceManager(app()).startService();
		startedService();

		// Type 130 for class 12, the muted class.
		assertTrue(Push.toUser(uid(), "130_12", "", "新课程", null));
		waitUntil(() -> pushPublished("130") != null);
		assertEquals(1, storedMessages());
		// Stored, yet no merged notice (id 50).
		assertNull(notice(50));
	}
}
