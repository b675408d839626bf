/*
 * Tests the chat view opened inside the class screen against the in-process server and push
 * server. seedClass stores two users and a class created by the teacher with both as members.
 * openChat logs a user in, puts the class on the Person, fetches the upload path and opens the
 * chat; online starts the push service and waits for its login, so that messages from other
 * members arrive. The tests cover a text send and its reload, a failed send and its resend, voice
 * and image uploads, playing another member's voice, and a message that arrives from another
 * member. The push server is stopped once after the last test.
 */
package com.dortato.view.activity.chatting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dortato.AppTestBase;
import com.dortato.R;
import com.dortato.controller.b.album.PathConfigCmd;
import com.dortato.controller.db.ChatDataBase;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.push.NotificationService;
import com.dortato.controller.push.ServiceManager;
import com.dortato.controller.recoder.audio.AudioPaths;
import com.dortato.controller.util.PrefsUtil;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.album.ImageMdl;
import com.dortato.model.chat.ChatMdl;
import com.dortato.model.chat.ChatMdl.FROM_STATUS;
import com.dortato.model.chat.ChatMdl.NET_STATUS;
import com.dortato.model.main.ClassInfoMdl;
import com.dortato.model.main.memeber.NewMemeberItem;
import com.dortato.model.user.Person;
import com.dortato.view.activity.album.PhotoDetailAct;
import com.dortato.view.activity.main.ClassDetailAct;
import com.dortato.view.activity.user.NewUserInfoAct;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.List;

import org.belveto.framework.model.controlMode.imp.Notification;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import server.Push;
import server.State;

/** Chat in a class (ChattingView inside ClassDetailAct), against the server (class_busi/addChat, save_audio, push 360). */
@RunWith(RobolectricTestRunner.class)
public class ChattingTest extends AppTestBase {

	private JSONObject teacher;
	private JSONObject student;
	private String classId;

	@Before
	public void seedClass() throws Exception {
		teacher = storedUser("王老师", "13800000001", "secret1");
		student = storedUser("张三", "13800000002", "secret2");
		// The class id comes from the same id source as the server's own rows.
		classId = State.id();
		synchronized (State.class) {
			State.table("classes").add(new JSONObject().put("class_id", classId).put("class_name", "三年二班")
					.put("moy_user_creater_id", teacher.getString("user_id")));
			// Both users join as members with qx "0"; the failed-send test removes the student's
			// row and later adds it back through this helper.
			member(teacher);
			member(student);
		}
	}

	@AfterClass
	public static void stopProsody() {
		Push.stop();
	}

	@Test
	public void textIsStoredSentAndOnTheServerThenPagedBack() throws Exception {
		ChattingView chat = openChat();
		// The chat view is shown and the application's chat status marks a chat as open.
		assertTrue(chat.isShowing() && MYApplication.getChatStatus().isIs_status_chat());
		((EditText) chat.findViewById(R.id.messabeEdit)).setText("明天交作业");
		// With text in the box, the input-mode button sends instead of switching modes.
		chat.findViewById(R.id.inputMode).performClick();
		// The new message is at index 0, and the wait polls this same object until its network
		// state changes.
		ChatMdl sent = (ChatMdl) chat.getDataList().get(0);
		waitUntil(() -> sent.getNet_status() == NET_STATUS.SEND_SUCCESS);
		// The server row holds the sender, the text, and messageType 1 for text.
		JSONObject row = State.where("chats", "class_id", classId).get(0);
		assertEquals(student.getString("user_id"), row.getString("user_id"));
		assertEquals("明天交作业", row.getString("content"));
		assertEquals(1, row.getInt("messageType"));
		chat.findViewById(R.id.inputMode).performClick(); // one tap after a send switches to voice
		assertEquals(View.VISIBLE, chat.findViewById(R.id.recorderButton).getVisibility());

		// Reopening the chat reads the message back from local storage, still marked as sent.
		ChattingView again = openChat();
		waitUntil(() -> again.getDataList().size() == 1);
		assertEquals(NET_STATUS.SEND_SUCCESS, ((ChatMdl) again.getDataList().get(0)).getNet_status());
	}

	@Test
	public void aFailedSendIsMarkedAndResendsOnTap() throws Exception {
		ChattingView chat = openChat();
		// Without the student's membership row the server refuses the send, which the test expects
		// to mark the message as failed.
		State.table("members").removeIf(m -> m.optString("user_id").equals(student.optString("user_id")));
		((EditText) chat.findViewById(R.id.messabeEdit)).setText("在吗");
		chat.findViewById(R.id.inputMode).performClick();
		ChatMdl sent = (ChatMdl) chat.getDataList().get(0);
		waitUntil(() -> sent.getNet_status() == NET_STATUS.SEND_FAILED);
		// The failed state is stored in ChatDataBase as well as on the object in the list.
		assertEquals(NET_STATUS.SEND_FAILED, ((ChatMdl) ChatDataBase.getInstance(app()).getChatList(classId, 0).get(0)).getNet_status());

		// Membership is restored first, so the resend of the same message can succeed.
		member(student);
		tapResend(chat);
		waitUntil(() -> sent.getNet_status() == NET_STATUS.SEND_SUCCESS);
		assertEquals("在吗", State.where("chats", "class_id", classId).get(0).getString("content"));
	}

	@Test
	public void voiceIsUploadedThenSentAndAFailedUploadResends() throws Exception {
		ChattingView chat = openChat();
		File amr = new File(MYApplication.APP_DIR + "/audio", "r1.amr");
		amr.getParentFile().mkdirs();
		amr.createNewFile(); // empty: the upload host refuses it
		// The recorder's callback with the file and a duration of 3, as a finished recording hands
		// them over.
		chat.onRecordFinished(amr, 3);
		ChatMdl sent = (ChatMdl) chat.getDataList().get(0);
		waitUntil(() -> sent.getNet_status() == NET_STATUS.SEND_FAILED);
		byte[] voice = "#!AMR\n voice".getBytes("UTF-8");
		// The same file now has content, so the resend after this can upload it.
		Files.write(amr.toPath(), voice);
		tapResend(chat);
		waitUntil(() -> sent.getNet_status() == NET_STATUS.SEND_SUCCESS);

		JSONObject row = State.where("chats", "class_id", classId).get(0);
		// A voice message has messageType 2, and its content is JSON holding the duration and the
		// uploaded file's URL.
		assertEquals(2, row.getInt("messageType"));
		JSONObject content = new JSONObject(row.getString("content"));
		assertEquals(3, content.getInt("audio_during"));
		assertTrue(content.getString("audio_path").startsWith("http://media.example/audio/"));
		// Downloading from the stored URL yields exactly the bytes that were recorded.
		try (InputStream in = new URL(content.getString("audio_path")).openStream()) {
			assertArrayEquals(voice, in.readAllBytes());
		}
	}

	@Test
	public void aPickedImageIsUploadedThenSent() throws Exception {
		ChattingView chat = openChat();
		Activity act = (Activity) chat.getContext();
		GridView plugs = chat.findViewById(R.id.plugsGridView);
		plugs.getAdapter().getView(0, null, plugs).findViewById(R.id.chat_plugs_icon_img).performClick(); // 图片
		// The plug asks for a picture through ACTION_PICK; the test answers that request with a
		// small JPEG.
		Intent pick = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File photo = new File(app().getCacheDir(), "p.jpg");
		try (OutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		ChatMdl sent = (ChatMdl) chat.getDataList().get(0);
		waitUntil(() -> sent.getNet_status() == NET_STATUS.SEND_SUCCESS);
		JSONObject row = State.where("chats", "class_id", classId).get(0);
		// An image message has messageType 0, and its content JSON holds big_image on the media
		// host's photos path.
		assertEquals(0, row.getInt("messageType"));
		assertTrue(new JSONObject(row.getString("content")).getString("big_image").startsWith("http://media.example/photos/"));
		ListView list = chat.findViewById(R.id.listView);
		// Tapping one's own image opens PhotoDetailAct with a one-item list whose photo path is
		// the sent big_image.
		list.getAdapter().getView(0, null, list).findViewById(R.id.me_image).performClick();
		waitUntil(() -> shadowOf(act).peekNextStartedActivity() != null);
		Intent large = shadowOf(act).getNextStartedActivity();
		assertEquals(PhotoDetailAct.class.getName(), large.getComponent().getClassName());
		assertEquals(sent.getBig_image(), ((ImageMdl) ((List<?>) large.getSerializableExtra("data")).get(0)).getPhotoPath());
	}

	@Test
	public void aMemberPlaysAnotherMembersVoice() throws Exception {
		loginAs(student);
		ServiceController<NotificationService> service = online(); // the push link is the student's phone
		ChattingView chat = openChat(teacher); // the screen is the teacher's phone: the teacher records
		File amr = new File(MYApplication.APP_DIR + "/audio", "t1.amr");
		amr.getParentFile().mkdirs();
		byte[] voice = "#!AMR\n hello".getBytes("UTF-8");
		Files.write(amr.toPath(), voice);
		chat.onRecordFinished(amr, 2);
		// Two entries: the message sent from this screen and the copy that came back over the
		// student's push link.
		waitUntil(() -> chat.getDataList().size() == 2); // sent, and received by the student's push link
		ChatMdl got = (ChatMdl) chat.getDataList().get(1);
		assertEquals(FROM_STATUS.OTHER, got.getStatus());
		ListView list = chat.findViewById(R.id.listView);
		// Tapping the received voice makes the player fetch the file into the cache.
		list.getAdapter().getView(1, null, list).findViewById(R.id.other_content).performClick();
		File saved = new File(AudioPaths.audioDir, StringUtils.MD5(got.getAudioPath()) + ".bat"); // the cache's record
		// The cache record holds the path of the downloaded file; the wait ends once that file has
		// the full length of the recording.
		waitUntil(() -> saved.exists() && new File(readString(saved)).length() == voice.length);
		assertArrayEquals(voice, Files.readAllBytes(new File(readString(saved)).toPath()));
		// The service is destroyed so that its push connection ends with the test.
		service.destroy();
	}

	@Test
	public void aChatFromAnotherMemberArrivesReadInTheOpenChat() throws Exception {
		loginAs(student);
		ServiceController<NotificationService> service = online();
		ChattingView chat = openChat();

		JSONObject answer = addChatAs(teacher, "大家好");
		// The server accepts the message posted as the teacher with code 200; it reaches this open
		// chat only by push.
		assertEquals(200, answer.getInt("code"));
		waitUntil(() -> chat.getDataList().size() == 1);
		ChatMdl got = (ChatMdl) chat.getDataList().get(0);
		assertEquals(FROM_STATUS.OTHER, got.getStatus());
		assertEquals("大家好", got.getContent());
		assertEquals(0, ChatDataBase.getInstance(app()).getUnReadSizeClassId(classId)); // open chat: read, no notice
		assertNull(shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(360));

		ListView list = chat.findViewById(R.id.listView);
		// Tapping the sender's avatar opens NewUserInfoAct with the teacher as a NewMemeberItem.
		list.getAdapter().getView(0, null, list).findViewById(R.id.other_avatar).performClick();
		Intent profile = shadowOf(app()).getNextStartedActivity();
		assertEquals(NewUserInfoAct.class.getName(), profile.getComponent().getClassName());
		assertEquals(teacher.getString("user_id"), ((NewMemeberItem) profile.getSerializableExtra("data")).getUserId());
		service.destroy();
	}

	// ---- helpers

	private void member(JSONObject user) throws Exception {
		// Adds the user's membership row to the class built in seedClass.
		State.table("members").add(new JSONObject().put("class_id", classId).put("user_id", user.getString("user_id"))
				.put("qx", "0"));
	}

	/** the student in the class screen with the chat opened by its button */
	private ChattingView openChat() throws Exception {
		return openChat(student);
	}

	/** the user in the class screen, the upload path fetched as the home screen does, the chat opened by its button */
	private ChattingView openChat(JSONObject user) throws Exception {
		loginAs(user);
		// The Person is read back from the stored "user_info" rather than built by hand, so it
		// carries what the login saved.
		MYApplication.getInstance().setPerson((Person) PrefsUtil.getObject(app(), "user_info"));
		ClassInfoMdl ci = new ClassInfoMdl();
		ci.decode(new JSONObject().put("class_id", classId).put("class_name", "三年二班").put("qx", "0").toString());
		MYApplication.getInstance().getPerson().setClassInfo(ci);
		// A fresh class screen each time, so a second openChat sees only what local storage and
		// the server hold.
		ClassDetailAct act = Robolectric.buildActivity(ClassDetailAct.class).setup().get();
		// The upload-path command is registered and then fired, as the home screen does; uploads
		// need a non-empty path, so the method waits for it.
		act.registNotification("CMD_GET_UPLOAD_PATH", new PathConfigCmd());
		act.sendNotification(new Notification("CMD_GET_UPLOAD_PATH", act.mediatorName, null));
		waitUntil(() -> MYApplication.getInstance().getPerson().getUpload_path().length() > 0);
		act.findViewById(R.id.class_chat).performClick();
		ChattingView chat = (ChattingView) ((ViewGroup) act.findViewById(R.id.chatting_container)).getChildAt(0);
		long loaded = System.currentTimeMillis() + 300; // the local history (CMD_LOAD_CHAT) is read on a worker thread
		// There is nothing to poll for the history load, so the method waits 300 ms of wall time.
		waitUntil(() -> System.currentTimeMillis() > loaded);
		return chat;
	}

	/** the phone's push service started as the home screen does after login, connected for the logged-in user */
	private static ServiceController<NotificationService> online() throws Exception {
		app().getSharedPreferences(ServiceManager.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
				.putInt("XMPP_PORT", Push.start()).commit();
		new ServiceManager(app()).startService();
		// ServiceManager only records the start; the service is then built by hand from that
		// intent.
		Intent started = shadowOf(app()).getNextStartedService();
		ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class, started)
				.create().startCommand(0, 1);
		// The XMPP manager is private, so reflection reads it until the connection has logged in.
		java.lang.reflect.Field xmpp = NotificationService.class.getDeclaredField("xmppManager");
		xmpp.setAccessible(true);
		waitUntil(() -> {
			try {
				return ((com.dortato.controller.push.XmppManager) xmpp.get(service.get())).isAuthenticated();
			} catch (IllegalAccessException e) {
				// Rethrown unchecked, because the wait's condition cannot throw checked
				// exceptions.
				throw new IllegalStateException(e);
			}
		});
		return service;
	}

	private static String readString(File f) {
		try {
			// Reads the whole file as UTF-8 text; an IOException becomes an unchecked exception.
			return new String(Files.readAllBytes(f.toPath()), "UTF-8");
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** taps the failed mark of the first message and confirms the resend dialog */
	private static void tapResend(ChattingView chat) {
		ListView list = chat.findViewById(R.id.listView);
		// The adapter builds a new view for row 0 instead of taking the one on screen; tapping its
		// failed mark opens the resend dialog.
		list.getAdapter().getView(0, null, list).findViewById(R.id.send_failed).performClick();
		Button ok = ShadowDialog.getLatestDialog().findViewById(R.id.noticeOKButton);
		// The dialog's OK button must read "confirm" before it is tapped.
		assertEquals(app().getString(R.string.confirm), ok.getText().toString());
		ok.performClick();
	}

	/** another member's phone sending a chat message (the same call SendChatCmd makes) */
	private JSONObject addChatAs(JSONObject user, String text) throws Exception {
		// Posts the same form to the addChat service endpoint, bypassing the app's own send path.
		HttpURLConnection c = (HttpURLConnection) new URL(
				"http://www.service.example/webservice/index.php?op=class_busi&func=addChat").openConnection();
		c.setDoOutput(true);
		// The ids go in raw, while the text and the conditionArr JSON, which marks the message as
		// text, are URL-encoded.
		String body = "moy_user_id=" + user.getString("user_id") + "&moy_class_id=" + classId + "&content="
				+ URLEncoder.encode(text, "UTF-8") + "&conditionArr=" + URLEncoder.encode("{\"messageType\":1}", "UTF-8");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes("UTF-8"));
		}
		try (InputStream in = c.getInputStream()) {
			// The server's answer is read whole and parsed as JSON for the caller to check.
			return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
		}
	}
}
