/*
 * Exercises the class home screen (ClassDetailAct) and the screens it leads to against the
 * in-process server: timeline, member list, join approval, settings, quitting, dismissal, the QR
 * invite and module rows. Before each test, seedClass puts one class into State with the teacher
 * as creator and the student as member. Tests then open a screen directly with open, which first
 * sets the class on the logged-in Person, or go through MainAct's list with openFromHome. Results
 * are read back from State rows, list adapters, dialogs and started intents, with waitUntil
 * covering server round trips.
 */
package com.dortato.view.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dortato.AppTestBase;
import com.dortato.R;
import com.dortato.controller.db.DataBaseHelper;
import com.dortato.controller.db.MessageDataBase;
import com.dortato.controller.globle.MYApplication;
import com.dortato.model.main.ClassInfoMdl;
import com.dortato.model.main.TopicMdl;
import com.dortato.model.main.memeber.NewMemeberItem;
import com.dortato.view.activity.invite.ExaminAct;
import com.dortato.view.activity.qr.CreatorQrImgAct;
import com.dortato.view.activity.topic.TopicAct;
import com.dortato.view.activity.topic.TopicDetailAct;
import com.dortato.view.activity.user.NewUserInfoAct;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.State;
import server.ops.class_busi;

/** The class home and what it hosts, through the screens, against the server. */
@RunWith(RobolectricTestRunner.class)
public class ClassDetailTest extends AppTestBase {

	/**
	 * Seeded rows kept so tests can read their ids; cls is the same object the classes table
	 * holds, so server-side changes show in it.
	 */
	private JSONObject teacher;
	private JSONObject student;
	private JSONObject cls;
	/**
	 * Set only by openFromHome; the quit test reads its list afterwards.
	 */
	private MainAct home;

	@Before
	public void seedClass() throws Exception {
		teacher = storedUser("王老师", "13800000001", "secret1");
		student = storedUser("张三", "13800000002", "secret2");
		synchronized (State.class) {
			// The class code "123456" is what the ClassIntroAct tests wait for as the sign that
			// the class has loaded.
			cls = new JSONObject().put("class_id", State.id()).put("class_name", "三年二班").put("class_intro", "我们的班")
					.put("moy_class_category", "10").put("moy_class_join_auth", "1").put("moy_class_search", "20")
					.put("moy_class_code", "123456").put("moy_user_creater_id", teacher.getString("user_id"))
					.put("moy_class_img", "").put("idatetime", "2026-12-01 08:00:00");
			// The class and both memberships are added under the one lock, so the server thread
			// never sees the class without its members.
			State.table("classes").add(cls);
			member(teacher, class_busi.QX_CREATOR);
			member(student, class_busi.QX_MEMBER);
		}
	}

	@Test
	public void openingAClassFromHomeShowsItsTimeline() throws Exception {
		post("topics", "moy_subject_id", "moy_subject_title", "开学通知", "2026-12-02 09:00:00");
		post("courses", "moy_course_id", "moy_course_name", "数学", "2026-12-01 09:00:00");
		// The returned row is the object stored in the table, so moving it to another class after
		// adding still removes it from this class's feed.
		post("topics", "moy_subject_id", "moy_subject_title", "别班的话题", "2026-12-03 09:00:00").put("moy_class_id", "1");
		ClassDetailAct act = openFromHome(student);
		assertEquals("三年二班", text(act, R.id.title));
		((RadioButton) act.findViewById(R.id.dynamicTab)).setChecked(true);
		ListView feed = act.findViewById(R.id.lv_feed);
		// Only this class's two posts arrive, newest first: the topic from the 2nd comes before
		// the course from the 1st.
		waitUntil(() -> items(feed).size() == 2);
		assertEquals("开学通知", ((TopicMdl) items(feed).get(0)).getMoy_subject_title());
		// The first data row sits right after the header views.
		feed.performItemClick(null, feed.getHeaderViewsCount(), 0);
		Intent topic = shadowOf(act).getNextStartedActivity();
		assertEquals(TopicDetailAct.class.getName(), topic.getComponent().getClassName());
		assertEquals("开学通知", ((TopicMdl) topic.getSerializableExtra("topicMdl")).getMoy_subject_title());
	}

	@Test
	public void memberTabListsTheMembersAndOpensAProfile() throws Exception {
		ClassDetailAct act = open(ClassDetailAct.class, student);
		((RadioButton) act.findViewById(R.id.memberTab)).setChecked(true);
		ListView list = act.findViewById(R.id.listview_sys_info);
		// names skips group rows, so 2 counts only the teacher and the student.
		waitUntil(() -> names(list).size() == 2);
		assertTrue(names(list).contains("王老师") && names(list).contains("张三"));
		// a touch on the A-Z bar's Z, then the lift
		View bar = act.findViewById(R.id.sidebar);
		// A y of height minus one lands on the bar's last letter; the down and up events together
		// make one tap.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bar.getHeight() - 1, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, bar.getHeight() - 1, 0));
		// The selection moves to the row just above the member, which the test expects to be that
		// letter's group row.
		waitUntil(() -> list.getSelectedItemPosition() == positionOf(list, "张三") - 1);
		int pos = positionOf(list, "王老师");
		list.performItemClick(null, pos, pos);
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(NewUserInfoAct.class.getName(), next.getComponent().getClassName());
		assertEquals(teacher.getString("user_id"), ((NewMemeberItem) next.getSerializableExtra("data")).getUserId());
	}

	@Test
	public void approvingAJoinRequestAddsTheMember() throws Exception {
		JSONObject li = storedUser("李四", "13800000003", "secret3");
		synchronized (State.class) {
			// A pending join request from li addressed to the teacher, of the type the approval
			// screen lists.
			State.table("notices").add(new JSONObject().put("cnsd_id", State.id())
					.put("type", "NOTIFY_P_DORTATO_SYS_CLASS_DO_APPLY").put("notify_user_id", teacher.getString("user_id"))
					.put("moy_user_id", li.getString("user_id")).put("class_id", cls.getString("class_id"))
					.put("code", "123456").put("msg", "李四申请加入三年二班").put("sendtime", "2099-01-01 00:00:00").put("hasread", 0));
		}
		ClassDetailAct act = open(ClassDetailAct.class, teacher);
		((RadioButton) act.findViewById(R.id.memberTab)).setChecked(true);
		ListView members = act.findViewById(R.id.listview_sys_info);
		// The member list must have loaded before ExaminAct opens, so the approval's refresh later
		// shows up as a third name.
		waitUntil(() -> names(members).size() == 2);
		act.findViewById(R.id.ll_examine).performClick();
		ExaminAct examin = next(act, ExaminAct.class);
		ListView requests = examin.findViewById(R.id.event_list);
		waitUntil(() -> items(requests).size() == 1);
		// all rows on one page: no "load more" footer
		assertEquals(0, ((ViewGroup) requests.getAdapter().getView(requests.getCount() - 1, null, requests)).getChildCount());
		// getView with no convertView builds a fresh row for the first request, and its button
		// acts through the adapter's listeners.
		View row = requests.getAdapter().getView(requests.getHeaderViewsCount(), null, requests);
		row.findViewById(R.id.action_right_button).performClick();
		// Approval goes to the server, and the waiting member list refreshes to include the new
		// name.
		waitUntil(() -> names(members).contains("李四"));
		// no request left: the empty text
		waitUntil(() -> items(requests).isEmpty() && examin.findViewById(R.id.pulltorefresh_down_text) != null);
		assertEquals(examin.getString(R.string.hint_no_data_message), text(examin, R.id.pulltorefresh_down_text));
		// Exactly one membership, so approving does not add the member twice.
		assertTrue(State.where("members", "user_id", li.getString("user_id")).size() == 1);
	}

	@Test
	public void renamingTheClassShowsOnTheNextLoad() throws Exception {
		ClassDetailAct act = open(ClassDetailAct.class, teacher);
		act.findViewById(R.id.class_setting).performClick();
		ClassIntroAct intro = next(act, ClassIntroAct.class);
		waitUntil(() -> "123456".equals(text(intro, R.id.class_code)));
		intro.findViewById(R.id.class_name_btn).performClick();
		// The latest dialog is the rename dialog the button just opened.
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.input_edittext)).setText("三年三班");
		edit.findViewById(R.id.ok_btn).performClick();
		intro.findViewById(R.id.class_authorise_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.free_to_enter_btn).performClick();
		intro.findViewById(R.id.notify_toggle).performClick(); // this class's push notices off, kept on the device
		// The toggle is stored locally per user and class; getNotify reads 2 after this one tap.
		assertEquals(2, DataBaseHelper.getInstance().getNotifyAlert(app(), teacher.getString("user_id"),
				cls.getString("class_id")).getNotify());
		intro.findViewById(R.id.save).performClick();
		waitUntil(intro::isFinishing);
		assertEquals("三年三班", text(act, R.id.title));
		// cls is the live server row, so a join-auth change saved through free_to_enter shows here
		// as "0".
		assertEquals("0", cls.getString("moy_class_join_auth"));
		// A fresh MainAct loads the list again, proving the rename reached the server and not only
		// this screen.
		MainAct next = Robolectric.buildActivity(MainAct.class).setup().get();
		ListView list = next.findViewById(R.id.content);
		waitUntil(() -> items(list).size() == 1);
		assertEquals("三年三班", ((ClassInfoMdl) items(list).get(0)).getClass_name());
	}

	@Test
	public void quittingDropsTheClassFromTheHomeList() throws Exception {
		ClassDetailAct act = openFromHome(student);
		act.findViewById(R.id.class_setting).performClick();
		ClassIntroAct intro = next(act, ClassIntroAct.class);
		waitUntil(() -> "123456".equals(text(intro, R.id.class_code)));
		intro.findViewById(R.id.action_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		// Quitting finishes both the settings screen and the class home behind it.
		waitUntil(() -> intro.isFinishing() && act.isFinishing());
		assertTrue(State.where("members", "user_id", student.getString("user_id")).isEmpty());
		ListView list = home.findViewById(R.id.content);
		// The home list left open by openFromHome drops the class without a new screen.
		waitUntil(() -> items(list).isEmpty());
	}

	@Test
	public void theCreatorDismissesTheClassForEveryone() throws Exception {
		ClassIntroAct intro = open(ClassIntroAct.class, teacher);
		waitUntil(() -> "123456".equals(text(intro, R.id.class_code)));
		assertEquals(app().getString(R.string.dismiss_class), text(intro, R.id.action_button));
		intro.findViewById(R.id.action_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		waitUntil(intro::isFinishing);
		assertNull(State.find("classes", "class_id", cls.getString("class_id")));
		// Dismissal removes the class row and every membership of it.
		assertTrue(State.where("members", "class_id", cls.getString("class_id")).isEmpty());
	}

	@Test
	public void theClassQrCodeDecodesToTheInviteLinkAndTheCodeCopies() throws Exception {
		ClassIntroAct intro = open(ClassIntroAct.class, student);
		waitUntil(() -> "123456".equals(text(intro, R.id.class_code)));
		// The dialog shown while loading; if it is still the latest after the tap, no rename
		// dialog opened for a non-creator.
		Dialog loading = ShadowDialog.getLatestDialog();
		intro.findViewById(R.id.class_name_btn).performClick();
		assertEquals(loading, ShadowDialog.getLatestDialog()); // only the creator renames
		intro.findViewById(R.id.class_code).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.copy_class_code).performClick();
		ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("123456", clip.getText().toString());
		intro.findViewById(R.id.class_code).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.share_qr_code).performClick();
		CreatorQrImgAct qr = next(intro, CreatorQrImgAct.class);
		ImageView img = qr.findViewById(R.id.qr_1);
		waitUntil(() -> img.getDrawable() instanceof BitmapDrawable);
		Bitmap bmp = ((BitmapDrawable) img.getDrawable()).getBitmap();
		// getPixels fills ARGB ints row by row, the layout RGBLuminanceSource takes; decode throws
		// if no QR code is found.
		int[] px = new int[bmp.getWidth() * bmp.getHeight()];
		bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
		String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px)))).getText();
		// The invites row for this class, whose ci_code the decoded link must end with.
		JSONObject invite = State.find("invites", "class_id", cls.getString("class_id"));
		assertEquals("http://www.campus.example/j?code=" + invite.getString("ci_code"), link);
	}

	@Test
	public void modulesShowServerCountsAndTheUnreadBadgeUntilOpened() throws Exception {
		post("topics", "moy_subject_id", "moy_subject_title", "话题一", "2026-12-02 09:00:00");
		post("topics", "moy_subject_id", "moy_subject_title", "话题二", "2026-12-03 09:00:00");
		MessageDataBase db = MessageDataBase.getInstance(app());
		// An unread title stored under type "220" for this user and class; it drives row 1's badge
		// and message text.
		db.inertMessage(student.getString("user_id"), cls.getString("class_id"), "220", "新话题", "2026-12-03 09:00:00", "1");
		ClassDetailAct act = open(ClassDetailAct.class, student);
		ListView modules = act.findViewById(R.id.list);
		// Row 1 shows the server's topic count, here the two posted topics.
		waitUntil(() -> rowText(modules, 1, R.id.tv_main_new_item_topic1).contains("2"));
		assertEquals(View.VISIBLE, row(modules, 1).findViewById(R.id.tv_main_new_item_new).getVisibility());
		assertEquals("新话题", rowText(modules, 1, R.id.tv_main_new_item_message));
		// Opening the row both starts TopicAct and clears the stored title, so getLastTitle then
		// returns null.
		modules.performItemClick(null, 1, 1);
		assertEquals(TopicAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		assertNull(db.getLastTitle(student.getString("user_id"), cls.getString("class_id"), "220"));
		assertFalse(rowText(modules, 0, R.id.tv_title).isEmpty());
	}

	// ---- helpers

	private void member(JSONObject user, String qx) throws Exception {
		// Called from seedClass inside its lock on State.class; qx gives the member's role in the
		// class.
		State.table("members").add(new JSONObject().put("class_id", cls.getString("class_id"))
				.put("user_id", user.getString("user_id")).put("qx", qx));
	}

	/** a module row the class members posted (the module screens store theirs the same way) */
	private JSONObject post(String table, String idKey, String titleKey, String title, String time) throws Exception {
		// Returns the stored row so a caller can still change it, as the timeline test does.
		synchronized (State.class) {
			JSONObject row = new JSONObject().put(idKey, State.id()).put(titleKey, title)
					.put("moy_class_id", cls.getString("class_id")).put("moy_user_id", teacher.getString("user_id"))
					.put("post_time", time);
			State.table(table).add(row);
			return row;
		}
	}

	/** the class set as the current class as the home list leaves it (Person.setClassInfo), then the screen */
	private <T extends Activity> T open(Class<T> screen, JSONObject user) throws Exception {
		loginAs(user);
		JSONObject m = State.where("members", "user_id", user.getString("user_id")).get(0);
		ClassInfoMdl ci = new ClassInfoMdl();
		// moy_member_count "2" matches the two seeded members, and qx comes from this user's
		// membership row, so creator and member screens differ.
		ci.decode(new JSONObject().put("class_id", cls.getString("class_id")).put("class_name", cls.getString("class_name"))
				.put("moy_user_creater_id", cls.getString("moy_user_creater_id")).put("moy_member_count", "2")
				.put("qx", m.getString("qx")).toString());
		// Set after loginAs, onto the Person of the user just logged in, before the screen is
		// built, since the screen reads the current class when it is created.
		MYApplication.getInstance().getPerson().setClassInfo(ci);
		return Robolectric.buildActivity(screen).setup().get();
	}

	private ClassDetailAct openFromHome(JSONObject user) {
		loginAs(user);
		home = Robolectric.buildActivity(MainAct.class).setup().get();
		ListView list = home.findViewById(R.id.content);
		// With one class on the list, its row is the first data row after the headers.
		waitUntil(() -> items(list).size() == 1);
		int pos = list.getHeaderViewsCount();
		list.performItemClick(null, pos, pos);
		return next(home, ClassDetailAct.class);
	}

	private static List<String> names(ListView list) {
		List<String> out = new ArrayList<String>();
		for (Object o : items(list)) {
			if (!((NewMemeberItem) o).isGroup()) {
				out.add(((NewMemeberItem) o).getUserName());
			}
		}
		return out;
	}

	/**
	 * Searches the list's own adapter, so the position includes header rows and fits
	 * performItemClick and getSelectedItemPosition; -1 if absent.
	 */
	private static int positionOf(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof NewMemeberItem && name.equals(((NewMemeberItem) o).getUserName())) {
				return i;
			}
		}
		return -1;
	}

	private static View row(ListView list, int i) {
		// Builds a fresh row for position i rather than reading the one on screen.
		return list.getAdapter().getView(i, null, list);
	}

	private static String rowText(ListView list, int i, int id) {
		return ((TextView) row(list, i).findViewById(id)).getText().toString();
	}

	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}
}
