/*
 * Covers MainAct's class list and the ways a user gets a class—creating, searching, applying,
 * scanning a QR code, accepting an invitation—plus unread badges, refresh and leaving, against the
 * in-process server. login seeds and logs in the user kept in me. classOf, member and invite write
 * rows into State under its lock, and home(n) builds MainAct and waits for its class call and n
 * classes. Menu entries are reached through menuRow, and follow-on screens are rebuilt from the
 * intents they queue. Unread state goes straight into MessageDataBase, and pushes go through
 * NotificationFacade.
 */
package com.dortato.view.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortato.AppTestBase;
import com.dortato.R;
import com.dortato.controller.b.notify.JoinClassCmd;
import com.dortato.controller.db.ChatDataBase;
import com.dortato.controller.db.MessageDataBase;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.support.cache.FileCache;
import com.dortato.model.main.ClassInfoMdl;
import com.dortato.view.activity.invite.LatestInviteAct;
import com.dortato.view.activity.invite.SearchAddAct;
import com.dortato.view.activity.invite.SearchGroupAct;
import com.dortato.view.activity.invite.SearchResultAct;
import com.dortato.view.activity.qr.CaptureActivity;
import com.dortato.view.activity.qr.QrResultAct;
import com.dortato.view.activity.system.CreateGroupAct;
import com.dortato.view.activity.system.SettingAct;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;

import org.belveto.framework.controller.dispatch.NotificationFacade;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** Home screen and joining classes, through the screens, against the server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {

	/**
	 * Set by login(); invite and the membership checks read it, so login must run before them.
	 */
	private JSONObject me;

	@Test
	public void homeListsMyClassesWithUnreadCountsAndRefreshes() throws Exception {
		JSONObject a = classOf(storedUser("王老师", "13900000002", "secret1"), "甲班", "0", "10");
		// b is owned by me, and member(a, me) then makes me a member of the teacher's class a.
		JSONObject b = classOf(login(), "乙班", "1", "20");
		member(a, me);
		MessageDataBase.getInstance(app()).inertMessage(id(me), id(a), "130", "新活动", "2026-01-01 10:00:00", "1");
		synchronized (State.class) {
			// Changed only on the server after login, so the Person can pick it up only by a
			// refresh.
			me.put("user_name", "张三丰"); // renamed on another device
		}
		MainAct main = home(2);
		// the profile is refreshed from the server once the list has loaded
		waitUntil(() -> "张三丰".equals(MYApplication.getInstance().getPerson().getUser_name()));
		// the class with an unread notice comes first, with its count and latest title
		assertEquals("甲班", info(main, 0).getClass_name());
		// The unread notice inserted above for a gives it one unread and its title; b has none.
		assertEquals(1, info(main, 0).getUnreadNum());
		assertEquals("新活动", info(main, 0).getPush_message_title());
		assertEquals(0, info(main, 1).getUnreadNum());
		// pull to refresh reloads from the server
		classOf(me, "丙班", "0", "10");
		pull(main.findViewById(R.id.pullView));
		waitUntil(() -> main.dataList.size() == 3);
		assertEquals("丙班", info(main, 2).getClass_name());
		// ☰ leads to the settings
		assertEquals(SettingAct.class.getName(), menuRow(main, R.id.menu, 1).getComponent().getClassName());
		// b keeps second place behind a after the refresh, because a is the class with the unread
		// notice.
		assertEquals(id(b), info(main, 1).getClass_id());
	}

	@Test
	public void laterStartShowsClassesJoinedMeanwhileWithoutAPull() throws Exception {
		classOf(login(), "甲班", "0", "10");
		home(1);
		File cache = new File(FileCache.cacheDir);
		// listFiles returns null when the directory is missing, hence the check before reading the
		// length.
		waitUntil(() -> cache.listFiles(f -> f.length() > 0) != null && cache.listFiles(f -> f.length() > 0).length > 0); // cached
		member(classOf(storedUser("王老师", "13900000002", "secret1"), "乙班", "0", "10"), me); // joined on another phone
		// Clearing the log makes home(2) wait for the second start's own call, not the first
		// start's; reaching 2 classes without a pull is the test.
		server.Server.clearCalls();
		home(2);
	}

	@Test
	public void createdClassAppearsInMyList() {
		login();
		MainAct main = home(0);
		// Row 0 of the ＋ popup queues CreateGroupAct, and the screen is built from that intent.
		CreateGroupAct create = start(CreateGroupAct.class, menuRow(main, R.id.action, 0));
		((EditText) create.findViewById(R.id.create_group_name_input)).setText("新建班级");
		create.findViewById(R.id.create_group_submit_btn).performClick();
		waitUntil(create::isFinishing);
		JSONObject c = State.find("classes", "class_name", "新建班级");
		assertEquals(id(me), c.optString("moy_user_creater_id"));
		// The open MainAct picks up the new class with no pull.
		waitUntil(() -> main.dataList.size() == 1);
		assertEquals(c.optString("class_id"), info(main, 0).getClass_id());
	}

	@Test
	public void searchedClassIsJoined() {
		JSONObject teacher = storedUser("王老师", "13900000002", "secret1");
		classOf(teacher, "摄影进阶班", "0", "10");
		// Both names contain the keyword searched below, so the search gets two hits and shows the
		// result list.
		JSONObject c = classOf(teacher, "摄影兴趣班", "0", "10");
		login();
		SearchGroupAct search = start(SearchGroupAct.class, menuRow(home(0), R.id.action, 1));
		ListView publicList = search.findViewById(R.id.list_result);
		waitUntil(() -> publicList.getAdapter() != null && publicList.getAdapter().getCount() == 2);
		EditText key = search.findViewById(R.id.search_result_edtxt);
		// Gives the screen a focused view before the search tap.
		shadowOf(search).setCurrentFocus(key);
		key.setText("摄影");
		search.findViewById(R.id.search_result_btn).performClick();
		// two hits: the result list, then the second one
		SearchResultAct hits = start(SearchResultAct.class, waitStarted());
		((ListView) hits.findViewById(R.id.list_result)).performItemClick(null, 1, 1);
		SearchAddAct add = start(SearchAddAct.class, waitStarted());
		assertEquals("摄影兴趣班", ((TextView) add.findViewById(R.id.item_search_result_name)).getText().toString());
		assertEquals("班级", ((TextView) add.findViewById(R.id.item_search_result_category)).getText().toString());
		Button apply = add.findViewById(R.id.search_join_project_apply_btn);
		apply.performClick();
		// The button is disabled once the reply is handled, so its label can then be checked.
		waitUntil(() -> !apply.isEnabled());
		assertEquals(app().getString(R.string.joined), apply.getText().toString());
		assertTrue(isMember(c, me));
	}

	@Test
	public void classNeedingApprovalFilesRequestInsteadOfJoining() {
		JSONObject teacher = storedUser("王老师", "13900000002", "secret1");
		// With join auth "1", the apply files a notice to the creator instead of a membership, as
		// the asserts below check.
		JSONObject c = classOf(teacher, "审核班", "1", "10");
		login();
		SearchGroupAct search = start(SearchGroupAct.class, null);
		ListView publicList = search.findViewById(R.id.list_result);
		waitUntil(() -> publicList.getAdapter() != null && publicList.getAdapter().getCount() == 1);
		// found by its class code: one hit, straight to the join screen
		EditText key = search.findViewById(R.id.search_result_edtxt);
		shadowOf(search).setCurrentFocus(key);
		// Each class's code is a fresh State.id, so this search can match only this class.
		key.setText(c.optString("moy_class_code"));
		search.findViewById(R.id.search_result_btn).performClick();
		SearchAddAct add = start(SearchAddAct.class, waitStarted());
		Button apply = add.findViewById(R.id.search_join_project_apply_btn);
		apply.performClick();
		waitUntil(() -> !apply.isEnabled());
		assertEquals(app().getString(R.string.applyed), apply.getText().toString());
		assertFalse(isMember(c, me));
		// The request is a notice from me to the class's creator.
		JSONObject notice = State.find("notices", "moy_user_id", id(me));
		assertEquals(id(teacher), notice.optString("notify_user_id"));
	}

	@Test
	public void scannedQrCodeJoinsClass() throws Exception {
		JSONObject c = classOf(storedUser("王老师", "13900000002", "secret1"), "扫码班", "1", "20");
		login();
		MainAct main = home(0);
		// Row 3 starts the scanner for a result, so menuRow returns nothing and the intent is read
		// from getNextStartedActivityForResult.
		menuRow(main, R.id.action, 3);
		Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		CaptureActivity capture = start(CaptureActivity.class, scan);
		// the surface appears, the camera opens and asks for a preview frame: the frame shows the class's QR code
		SurfaceView preview = capture.findViewById(R.id.preview_view);
		SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		// The callbacks are called by hand with the fake holder, so the scanner's surface code
		// runs and opens the camera.
		for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(holder);
		}
		Camera camera = camera(capture);
		// The frame is built at the camera's preview size, so its byte length matches what the
		// decoder expects.
		Camera.Size size = camera.getParameters().getPreviewSize();
		shadowOf(camera).invokePreviewCallback(qrFrame("http://www.campus.example/j?code=" + inviteCode(c), size.width,
				size.height));
		waitUntil(capture::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		// The scanner's result is handed to MainAct by hand, which then starts QrResultAct.
		shadowOf(main).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
		QrResultAct result = start(QrResultAct.class, waitStarted());
		TextView name = result.findViewById(R.id.tvGroupName);
		waitUntil(() -> "扫码班".equals(name.getText().toString()));
		result.findViewById(R.id.qr_join_btn).performClick();
		waitUntil(result::isFinishing);
		assertTrue(isMember(c, me));
		// After the join, the open home list shows the class.
		waitUntil(() -> main.dataList.size() == 1);
	}

	@Test
	public void joinReplyThatIsNotJsonIsShownAsAFailure() throws Exception {
		JSONObject c = classOf(storedUser("王老师", "13900000002", "secret1"), "扫码班", "1", "20");
		login();
		// Built directly with the scanned text in "data", skipping the scanner.
		QrResultAct result = start(QrResultAct.class,
				new Intent(app(), QrResultAct.class).putExtra("data", "http://www.campus.example/j?code=" + inviteCode(c)));
		TextView name = result.findViewById(R.id.tvGroupName);
		waitUntil(() -> "扫码班".equals(name.getText().toString()));
		// the join is answered by a server error page
		Response page = new Response();
		page.setHttpCode(500);
		page.setData("<html>error</html>".getBytes());
		// The screen's mediator name routes the reply to this screen when the command is run
		// directly.
		page.setMeditorName(result.getMediatorName());
		new JoinClassCmd().handleCompleted(page);
		// The reply's UI work is posted to the main looper, so it is run before the toast is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app().getString(R.string.error), ShadowToast.getTextOfLatestToast());
		assertFalse(result.isFinishing());
	}

	@Test
	public void scannedLinkEndingInCodeOpensAsALink() throws Exception {
		login();
		QrResultAct result = start(QrResultAct.class,
				new Intent(app(), QrResultAct.class).putExtra("data", "http://www.campus.example/qrcode"));
		assertEquals(Intent.ACTION_VIEW, shadowOf(result).getNextStartedActivity().getAction());
		assertTrue(result.isFinishing());
	}

	@Test
	public void acceptedInvitationAddsClass() throws Exception {
		JSONObject teacher = storedUser("王老师", "13900000002", "secret1");
		JSONObject c = classOf(teacher, "受邀班", "1", "20");
		JSONObject d = classOf(teacher, "拒绝班", "1", "20");
		login();
		invite(c);
		// sendtime ends in the notice count, so c gets 10:00:00 and d 10:00:01, which makes d the
		// newest.
		invite(d);
		MainAct main = home(0);
		// the invitation arrives by push: stored, then announced (type 320), which lights the invite dot
		MessageDataBase.getInstance(app()).inertMessage(id(me), id(c), "320", "邀请", "2026-01-01 10:00:00", "");
		HashMap<String, String> push = new HashMap<String, String>();
		push.put("type", "320");
		push.put("push_message", "320");
		NotificationFacade.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 9999, push));
		waitUntil(() -> main.findViewById(R.id.noticePoint).getVisibility() == android.view.View.VISIBLE);
		LatestInviteAct invites = start(LatestInviteAct.class, menuRow(main, R.id.action, 2));
		ListView list = invites.findViewById(R.id.id_lv_invite);
		waitUntil(() -> list.getAdapter().getCount() == 4); // two invites between the pull view's header and footer
		// decline the first row (newest: 拒绝班), accept the other
		row(list, 1).findViewById(R.id.action_left_button).performClick();
		// The declined row leaves the list: header, one invite and footer make 3.
		waitUntil(() -> list.getAdapter().getCount() == 3);
		row(list, 1).findViewById(R.id.action_right_button).performClick();
		// Accepting adds the class to the open home list.
		waitUntil(() -> main.dataList.size() == 1);
		assertEquals(id(c), info(main, 0).getClass_id());
		assertFalse(isMember(d, me));
		// opening the invitations cleared the invite badge
		assertEquals(0, MessageDataBase.getInstance(app()).getClassCount(MessageDataBase.SELECT_CLASS_USER_GROUP_INVITE_COUNT,
				new String[] { id(me), "320" }));
	}

	@Test
	public void clearAllUnreadEmptiesBadges() {
		JSONObject c = classOf(login(), "甲班", "0", "10");
		MessageDataBase.getInstance(app()).inertMessage(id(me), id(c), "240", "公告", "2026-01-01 10:00:00", "1");
		MainAct main = home(1);
		assertEquals(1, info(main, 0).getUnreadNum());
		main.findViewById(R.id.message).performClick();
		((Button) latestDialogButton(R.id.ok)).performClick();
		assertEquals(0, info(main, 0).getUnreadNum());
		assertEquals(0, MessageDataBase.getInstance(app()).accountMsgCount(id(me)));
		// Clearing reaches both the notice database and the chat database.
		assertEquals(0, ChatDataBase.getInstance(app()).getUnReadSize());
		// nothing left: a second tap only says so
		main.findViewById(R.id.message).performClick();
		assertEquals(app().getString(R.string.clean_no_message_when_logout), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backTwiceLeavesApp() {
		login();
		MainAct main = home(0);
		// The first back only warns; the second back, sent right after, finishes the screen.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		assertEquals(app().getString(R.string.quit_hint), ShadowToast.getTextOfLatestToast());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	// ---------------------------------------------------------------- helpers

	private JSONObject login() {
		me = storedUser("张三", "13800000001", "secret1");
		loginAs(me);
		return me;
	}

	/** MainAct once its list holds n classes */
	private static MainAct home(int n) {
		MainAct main = start(MainAct.class, null);
		// Both the server call and the size are needed: a list already at n before loading, such
		// as 0, would otherwise pass too early.
		waitUntil(() -> server.Server.calls().contains("class_busi/getMyClass2014") && main.dataList.size() == n);
		return main;
	}

	/** taps the ☰ or ＋ button, then row `pos` of its popup; returns the screen the row started (or null) */
	private static Intent menuRow(MainAct main, int button, int pos) {
		main.findViewById(button).performClick();
		// The popup comes from Robolectric's record of the latest PopupWindow shown.
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		ListView rows = popup.getContentView().findViewById(R.id.view_more_popwindow_menu_list);
		rows.performItemClick(null, pos, pos);
		// Pops the queue, so the intent is gone from it; null when the row starts nothing or
		// starts for a result.
		return shadowOf(app()).getNextStartedActivity();
	}

	/** drags the list down by 400 px and lets go */
	private static void pull(android.view.View v) {
		// Twenty moves of 20 px, 10 ms apart, take the touch from y 100 to 500, then the up event
		// lets go.
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int i = 1; i <= 20; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 100 + i * 20, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 100, 500, 0));
	}

	private static ClassInfoMdl info(MainAct main, int i) {
		return (ClassInfoMdl) main.dataList.get(i);
	}

	private static android.view.View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static android.view.View latestDialogButton(int id) {
		return org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id);
	}

	private static <T extends Activity> T start(Class<T> c, Intent intent) {
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	private static Intent waitStarted() {
		waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
		return shadowOf(app()).getNextStartedActivity();
	}

	private static String id(JSONObject row) {
		// Class rows and membership rows carry class_id and user rows do not, so one helper serves
		// both; on a membership row it returns the class id.
		return row.optString(row.has("class_id") ? "class_id" : "user_id");
	}

	/** a class created on the server by `owner` (join auth "1"/"0", search "10"/"20") */
	private static JSONObject classOf(JSONObject owner, String name, String joinAuth, String search) {
		synchronized (State.class) {
			try {
				// moy_class_code is a fresh State.id, so codes are distinct and each one finds a
				// single class.
				JSONObject c = new JSONObject().put("class_id", State.id()).put("class_name", name).put("class_intro", "")
						.put("moy_class_category", "10").put("moy_class_join_auth", joinAuth).put("moy_class_search", search)
						.put("moy_class_code", State.id()).put("moy_user_creater_id", id(owner)).put("moy_class_img", "")
						.put("idatetime", "2026-01-01 09:00:00");
				State.table("classes").add(c);
				member(c, owner);
				return c;
			} catch (Exception e) {
				// JSON errors are wrapped so callers need no throws clause.
				throw new IllegalStateException(e);
			}
		}
	}

	private static void member(JSONObject c, JSONObject user) throws Exception {
		synchronized (State.class) {
			// qx "0" for every membership this helper writes, the owner's included.
			State.table("members").add(new JSONObject().put("class_id", id(c)).put("user_id", id(user)).put("qx", "0"));
		}
	}

	private static boolean isMember(JSONObject c, JSONObject user) {
		synchronized (State.class) {
			return State.where("members", "class_id", id(c)).stream().anyMatch(m -> id(user).equals(m.optString("user_id")));
		}
	}

	/** the class's creator invites me (a BE_INVITE notice, as invite_busi/doInviteforDortato files it) */
	private void invite(JSONObject c) throws Exception {
		synchronized (State.class) {
			State.table("notices").add(new JSONObject().put("cnsd_id", State.id())
					.put("type", "NOTIFY_P_DORTATO_SYS_CLASS_BE_INVITE").put("notify_user_id", id(me))
					.put("moy_user_id", c.optString("moy_user_creater_id")).put("class_id", id(c))
					.put("code", c.optString("moy_class_code")).put("msg", "王老师邀请你加入" + c.optString("class_name"))
					.put("sendtime", "2026-01-01 10:00:0" + State.table("notices").size()).put("hasread", 0));
		}
	}

	/** an invite code of the class, as its creator's invite link (QR code) carries it */
	private static String inviteCode(JSONObject c) throws Exception {
		synchronized (State.class) {
			// Prefixed with a fresh id, so each call gives a new invite code for the class.
			String code = "C" + State.id();
			State.table("invites").add(new JSONObject().put("ci_code", code).put("class_id", id(c))
					.put("inviter_id", c.optString("moy_user_creater_id")).put("idatetime", "2026-01-01 09:00:00"));
			return code;
		}
	}

	private static Camera camera(CaptureActivity capture) throws Exception {
		// Reads the manager's private camera field by reflection, so the test can push a preview
		// frame to the camera the scanner opened.
		Field f = capture.getCameraManager().getClass().getDeclaredField("camera");
		f.setAccessible(true);
		return (Camera) f.get(capture.getCameraManager());
	}

	/** an NV21 preview frame showing `text` as a QR code in its middle */
	private static byte[] qrFrame(String text, int width, int height) throws Exception {
		int side = Math.min(width, height) / 2;
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		// NV21: width×height luma bytes then half as many interleaved chroma bytes; a 640×480
		// preview gives 460800 bytes, with the QR side 240 placed at x 200, y 120.
		byte[] frame = new byte[width * height * 3 / 2];
		Arrays.fill(frame, (byte) 0xFF);
		// White luma and neutral chroma make a plain white frame; dark modules then get luma 0.
		Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				if (m.get(x, y)) {
					// The offsets centre the code in the frame.
					frame[(y + (height - side) / 2) * width + x + (width - side) / 2] = 0;
				}
			}
		}
		return frame;
	}
}
