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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dortato.R;
import com.dortato.controller.db.ChatDataBase;
import com.dortato.controller.db.DataBaseHelper;
import com.dortato.controller.db.MessageDataBase;
import com.dortato.model.db.Notify_alert;
import com.dortato.AppTestBase;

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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.Push;
import server.State;

/** J54 push notices through prosody, J55 restart after boot and network change (push-chat-db.md 1). */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTestBase {

	private ServiceController<NotificationService> service;
	private final List<INotification> published = new ArrayList<INotification>();
	private JSONObject me;

	@Before
	public void pushServerAndUser() {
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

	/** J55: boot starts the push service; a lost network pauses uploads, its return resumes them and reconnects push. */
	@Test
	public void bootAndNetworkChangeRestartPush() {
		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		waitUntil(() -> shadowOf(app()).peekNextStartedService() != null);
		NotificationService s = startedService();

		network(false);
		assertEquals(Boolean.FALSE, published(1029));
		assertNull(shadowOf(app()).peekNextStartedService());
		s.xmppManager.getConnection().disconnect();
		assertFalse(Push.toUser(uid(), "320_5", "", "邀请", null));

		published.clear();
		network(true);
		assertEquals(Boolean.TRUE, published(1029));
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

	/** 330 (removed from a class) drops that class's stored messages and shows a dialog, not a status-bar notice. */
	@Test
	public void removedFromClassClearsItsMessages() {
		new ServiceManager(app()).startService();
		startedService();
		assertTrue(Push.toUser(uid(), "320_8", "", "邀请你加入八班", null));
		assertTrue(Push.toUser(uid(), "220_9", "", "九班新话题", null));
		waitUntil(() -> storedMessages() == 2);

		assertTrue(Push.toUser(uid(), "330_8", "", "你已被移出八班", null));
		waitUntil(() -> pushPublished("330") != null);
		assertEquals(1, storedMessages());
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
