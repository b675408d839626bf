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
import android.widget.ListView;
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
import com.dortato.view.activity.main.MainAct;

import java.io.File;
import java.io.FileOutputStream;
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

/** J54 push notices through prosody, J55 restart after boot and network change (push-chat-db.md 1). */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTestBase {

	private ServiceController<NotificationService> service;
	private ServiceController<UploadService> uploads;
	private ActivityController<MainAct> home;
	private final List<INotification> published = new ArrayList<INotification>();
	private JSONObject me;

	@Before
	public void pushServerAndUser() throws Exception {
		app().getSharedPreferences(ServiceManager.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
				.putInt("XMPP_PORT", Push.start()).commit();
		NotificationPacketListener.LAZY_TIME = 100;
		shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
		me = storedUser("李四", "13800000002", "pw");
		loginAs(me);
		// what observers of PUB (RES_PROJECT_PUBLIC) receive: screens, UploadService
		NotificationCenter.getInstance().registerMediator((IMediator) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IMediator.class }, (p, m, a) -> {
					if (m.getName().equals("getMediatorName")) {
						return "PushTestProbe";
					} else if (m.getName().equals("listNotificationInterests")) {
						return new String[] { "RES_PROJECT_PUBLIC" };
					} else if (m.getName().equals("handNotification")) {
						published.add((INotification) a[0]);
					}
					return null;
				}));
	}

	@After
	public void stopService() {
		NotificationCenter.getInstance().removeMediator("PushTestProbe");
		if (service != null) {
			service.destroy();
		}
		if (uploads != null) {
			uploads.destroy();
		}
		if (home != null) {
			home.pause().stop().destroy();
		}
	}

	@AfterClass
	public static void stopProsody() {
		Push.stop();
	}

	/** Runs the service that ServiceManager asked Android to start, as Android would. */
	private NotificationService startedService() {
		Intent started = shadowOf(app()).getNextStartedService();
		assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
		if (service == null) {
			service = Robolectric.buildService(NotificationService.class, started).create();
		}
		service.withIntent(started).startCommand(0, 1);
		shadowOf(app()).clearStartedServices();
		NotificationService s = service.get();
		waitUntil(() -> s.xmppManager.isAuthenticated());
		return s;
	}

	private String uid() {
		return me.optString("user_id");
	}

	private int storedMessages() {
		return MessageDataBase.getInstance(app()).getClassCount(MessageDataBase.SELECT_COUNT, new String[] { uid() });
	}

	private android.app.Notification notice(int id) {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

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
		for (INotification n : new ArrayList<INotification>(published)) {
			if (n.getType() == 9999 && type.equals(((Map<?, ?>) n.getObj()).get("push_message"))) {
				return (Map<?, ?>) n.getObj();
			}
		}
		return null;
	}

	private void network(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitUntil(() -> published(1029) != null);
	}

	/** J54: a topic posted by another member reaches this one: a message row, then the merged notice (id 50). */
	@Test
	public void classNewsArrivesStoredAndNotified() {
		new ServiceManager(app()).startService(); // as the home screen does after login
		startedService();
		synchronized (State.class) {
			State.table("members").add(new JSONObject(Map.of("class_id", "77", "user_id", uid())));
			State.table("members").add(new JSONObject(Map.of("class_id", "77", "user_id", "1")));
		}
		assertEquals(1, Push.toClass("77", "1", "220_77", "", "新话题: 周五春游", null));

		waitUntil(() -> notice(50) != null);
		assertEquals(1, storedMessages());
		assertEquals(app().getString(R.string.notify_tip), notice(50).extras.getString(android.app.Notification.EXTRA_TITLE));
		assertEquals(app().getString(R.string.notify_per_message, 1), notice(50).extras.getString(android.app.Notification.EXTRA_TEXT));
		assertEquals("77", pushPublished("220").get("moy_class_id"));
	}

	/** J55: boot starts push; a lost network pauses uploads, its return resumes them (the pending photo is sent) and reconnects push. */
	@Test
	public void bootAndNetworkChangeRestartPushAndUploads() throws Exception {
		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		waitUntil(() -> shadowOf(app()).peekNextStartedService() != null);
		NotificationService s = startedService();
		uploads = Robolectric.buildService(UploadService.class,
				new Intent().putExtra("albumId", "5")).create().startCommand(0, 1);

		network(false);
		assertEquals(Boolean.FALSE, published(1029));
		assertNull(shadowOf(app()).peekNextStartedService());
		s.xmppManager.getConnection().disconnect();
		assertFalse(Push.toUser(uid(), "320_5", "", "邀请", null));
		File photo = new File(app().getCacheDir(), "offline.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		UploadPhotoDataBase.getInstance(app()).insertUpload(new UploadMdl(photo.getPath(), 0, 0, STATUS.UPLOAD_INIT, "5"));

		published.clear();
		network(true);
		assertEquals(Boolean.TRUE, published(1029));
		waitUntil(() -> Server.calls().contains("media.example/albumSave.php"));
		startedService();
		assertTrue(Push.toUser(uid(), "320_5", "", "邀请", null));
	}

	/** A chat message (360) from another member is stored unread in the chat table and notified under id 360. */
	@Test
	public void chatPushStoredUnreadAndNotified() throws Exception {
		new ServiceManager(app()).startService();
		startedService();
		JSONObject chat = new JSONObject().put("user_id", "1").put("user_name", "王五").put("user_img", "")
				.put("content", "明天见").put("class_id", "77").put("messageType", 1);
		assertTrue(Push.toUser(uid(), "360_77", "", "明天见", chat.toString()));

		waitUntil(() -> notice(360) != null);
		assertEquals(1, ChatDataBase.getInstance(app()).getUnReadSize());
		assertEquals(app().getString(R.string.notify_chat_message, 1, 1),
				notice(360).extras.getString(android.app.Notification.EXTRA_TEXT));
		assertNotEquals("-1", pushPublished("360").get("_id"));
	}

	/** 330: the class was dismissed: home shows the notice and the class's stored news are dropped, with no status-bar notice. */
	@Test
	public void dismissedClassShowsNoticeAndDropsItsNews() throws Exception {
		JSONObject teacher = storedUser("王老师", "13900000003", "pw");
		String c = State.id();
		synchronized (State.class) {
			State.table("classes").add(new JSONObject().put("class_id", c).put("class_name", "八班").put("class_intro", "")
					.put("moy_class_category", "10").put("moy_class_join_auth", "0").put("moy_class_search", "10")
					.put("moy_class_code", State.id()).put("moy_user_creater_id", teacher.optString("user_id"))
					.put("moy_class_img", "").put("idatetime", "2026-01-01 09:00:00"));
			State.table("members").add(new JSONObject(Map.of("class_id", c, "user_id", teacher.optString("user_id"), "qx", "0")));
			State.table("members").add(new JSONObject(Map.of("class_id", c, "user_id", uid(), "qx", "0")));
		}
		MessageDataBase.getInstance(app()).inertMessage(uid(), c, "220", "新话题", "2026-01-01 10:00:00", "");
		home = Robolectric.buildActivity(MainAct.class).setup();
		MainAct main = home.get();
		ListView list = main.findViewById(R.id.content);
		waitUntil(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
		startedService(); // the one the home screen asked for

		// the teacher dismisses the class: the server drops it and pushes 330 to the other members
		synchronized (State.class) {
			State.table("classes").removeAll(State.where("classes", "class_id", c));
			State.table("members").removeAll(State.where("members", "class_id", c));
		}
		Push.toUser(uid(), "330_" + c, "", "班级已解散", null);
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.message_content_close);
		assertTrue(text.getText().toString().startsWith("你已被移出"));
		assertEquals(0, storedMessages());
		assertNull(notice(330));
	}

	/** A class the user muted (Notify_alert notify 0) still stores its news but shows no notice. */
	@Test
	public void mutedClassStoresWithoutNotice() {
		Notify_alert mute = new Notify_alert();
		mute.setUserId(uid());
		mute.setClassId("12");
		mute.setNotify(0);
		DataBaseHelper.getInstance().upAndSaveNotifyAlert(app(), mute);
		new ServiceManager(app()).startService();
		startedService();

		assertTrue(Push.toUser(uid(), "130_12", "", "新课程", null));
		waitUntil(() -> pushPublished("130") != null);
		assertEquals(1, storedMessages());
		assertNull(notice(50));
	}
}
