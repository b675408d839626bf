/*
 * Drives the class-activity screens under Robolectric against the in-memory State tables. Each
 * test seeds rows straight into State, opens a screen through open, clicks through it, and then
 * checks both the widgets and the State rows the screens wrote or changed. open logs the user in,
 * stores an access token and sets the current class, so it has to run before a screen is built.
 * The screens load asynchronously, so the checks that depend on a load go through waitUntil rather
 * than asserting at once.
 */
package com.dortato.view.activity.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dortato.AppTestBase;
import com.dortato.R;
import com.dortato.controller.db.DataBaseHelper;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.PrefsUtil;
import com.dortato.model.actives.ActiveItemMdl;
import com.dortato.model.db.Notify;
import com.dortato.model.main.ClassInfoMdl;
import com.dortato.model.token.AccessTokenBean;
import com.dortato.view.activity.main.ClassDetailAct;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;
import server.ops.class_busi;

/** Class activities through their screens, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest extends AppTestBase {

	/**
	 * Stored fresh before every test. The qx values seeded below make teacher the class creator
	 * and student a plain member.
	 */
	private JSONObject teacher;
	private JSONObject student;
	/**
	 * Id of the one class seeded per test. Every activity row, and the class info that open sets,
	 * points at it.
	 */
	private String classId;

	@Before
	public void seedClass() throws Exception {
		teacher = storedUser("王老师", "13800000001", "secret1");
		student = storedUser("张三", "13800000002", "secret2");
		// Rows are added under the State class lock.
		synchronized (State.class) {
			classId = State.id();
			// The class row names teacher as its creator, matching the QX_CREATOR membership
			// below.
			State.table("classes").add(new JSONObject().put("class_id", classId).put("class_name", "三年二班")
					.put("moy_user_creater_id", teacher.getString("user_id")).put("moy_class_code", "123456"));
			// The qx of a membership row decides what the server lets that user do. The refusal
			// test demotes this row to QX_MEMBER.
			State.table("members").add(new JSONObject().put("class_id", classId).put("user_id", teacher.getString("user_id"))
					.put("qx", class_busi.QX_CREATOR));
			State.table("members").add(new JSONObject().put("class_id", classId).put("user_id", student.getString("user_id"))
					.put("qx", class_busi.QX_MEMBER));
		}
	}

	@Test
	public void theModulesTabOpensTheClassActivitiesAndOneOfThem() throws Exception {
		// All 21 rows get the same times, so the first page shows 20 of them and the footer has
		// exactly one more to load.
		for (int i = 0; i < 20; i++) {
			activity("活动" + i, "2099-04-01 08:00:00", "2099-04-01 18:00:00");
		}
		JSONObject row = activity("春游", "2099-04-01 08:00:00", "2099-04-01 18:00:00");
		ClassDetailAct home = open(ClassDetailAct.class, teacher);
		ListView modules = home.findViewById(R.id.list);
		// Item 3 of the home module list is expected to open ActiveListAct.
		modules.performItemClick(null, 3, 3);
		ActiveListAct list = next(home, ActiveListAct.class);
		ListView rows = list.findViewById(R.id.activityList);
		waitUntil(() -> items(rows).size() == 20);
		// more than a page: the "more" footer loads the next one
		ViewGroup footer = (ViewGroup) rows.getAdapter().getView(rows.getCount() - 1, null, rows);
		// The footer's first child is the load-more control. Clicking it requests the next page,
		// which holds the one remaining row and brings the list to 21.
		footer.getChildAt(0).performClick();
		waitUntil(() -> items(rows).size() == 21);
		// The first data row sits after the header views. It is expected to be the last-seeded
		// row.
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
		ActiveDetailAct detail = next(list, ActiveDetailAct.class);
		assertEquals("春游", text(detail, R.id.activity_title_text));
		// The content arrives after the title, so the test waits for it. trim ignores surrounding
		// whitespace in the rendered text.
		waitUntil(() -> "活动内容".equals(text(detail, R.id.activity_content_text).trim()));
		// The teacher has not joined, so the state shows the sign-up label.
		assertEquals(detail.getString(R.string.baoming), text(detail, R.id.join_state_text));
		// Cleared first, so the wait below can only pass on a share opened by this click.
		UMSocialService.lastOpened = null;
		detail.findViewById(R.id.shareButton).performClick();
		waitUntil(() -> UMSocialService.lastOpened != null);
		// The shared link ends with the id of the row returned by activity, tying the share to
		// that activity.
		assertTrue(UMSocialService.lastOpened.appWebSite.endsWith("activity=" + row.getString("moy_activity_id")));
	}

	@Test
	public void anActivityCreatedWithThePickersShowsInTheListWithItsAlbum() throws Exception {
		// One older row, so the order after creation can be checked.
		activity("秋游", "2099-04-01 08:00:00", "2099-04-01 18:00:00");
		ActiveListAct list = open(ActiveListAct.class, teacher);
		ListView rows = list.findViewById(R.id.activityList);
		waitUntil(() -> items(rows).size() == 1);
		list.findViewById(R.id.addButton).performClick();
		AddActiveAct add = next(list, AddActiveAct.class);
		((EditText) add.findViewById(R.id.titleEdit)).setText("运动会");
		((EditText) add.findViewById(R.id.addressEdit)).setText("操场");
		((EditText) add.findViewById(R.id.contentEdit)).setText("全班参加");
		// The start keeps the current year, and the end moves one year ahead.
		pickTime(add, R.id.startTimeEdit, 0);
		pickTime(add, R.id.endTimeEdit, 1);
		// With the toggle on, submitting also creates an album whose object id is the new
		// activity's id, as checked below.
		add.findViewById(R.id.createToggle).performClick();
		add.findViewById(R.id.submitButton).performClick();
		waitUntil(add::isFinishing);
		// Index 1, because the seeded row is at index 0.
		JSONObject row = State.table("activities").get(1);
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// The end is stored as yyyy-MM-dd HH:mm with seconds 00. If the current year is 2030, the
		// value must start with 2031.
		assertTrue(row.getString("moy_activity_endtime").matches((year + 1) + "-\\d\\d-\\d\\d \\d\\d:\\d\\d:00"));
		assertEquals(row.getString("moy_activity_id"), State.table("albums").get(0).getString("moy_photo_object_id"));
		// the list reloads from the server, each row once
		waitUntil(() -> items(rows).size() == 2 && "运动会".equals(((ActiveItemMdl) items(rows).get(0)).getMoy_activity_title()));
		// The new row comes first and the seeded one second. The size of 2 shows that no row was
		// listed twice.
		assertEquals("秋游", ((ActiveItemMdl) items(rows).get(1)).getMoy_activity_title());
	}

	@Test
	public void anActivityTheServerRefusesIsReportedAndTheFormStays() throws Exception {
		AddActiveAct add = open(AddActiveAct.class, teacher);
		// Demoted after the form has opened, so the server refuses the insert.
		synchronized (State.class) {
			State.where("members", "user_id", teacher.getString("user_id")).get(0).put("qx", class_busi.QX_MEMBER);
		}
		((EditText) add.findViewById(R.id.titleEdit)).setText("运动会");
		((EditText) add.findViewById(R.id.addressEdit)).setText("操场");
		((EditText) add.findViewById(R.id.contentEdit)).setText("全班参加");
		pickTime(add, R.id.startTimeEdit, 0);
		pickTime(add, R.id.endTimeEdit, 1);
		add.findViewById(R.id.submitButton).performClick();
		// The refusal surfaces as the generic bad-network toast.
		waitUntil(() -> add.getString(R.string.common_bad_net).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(add.isFinishing());
		assertTrue(State.table("activities").isEmpty());
	}

	@Test
	public void smsNoticesStopAfterTwoADay() throws Exception {
		loginAs(teacher);
		MYApplication.getInstance().getPerson().setCreate(true); // the class creator (see the report: nothing sets it yet)
		AddActiveAct add = open(AddActiveAct.class, teacher);
		// Opens the send-way dialog. check1 is the option that stores sendway "sms".
		add.findViewById(R.id.sendWayButton).performClick();
		Dialog way = ShadowDialog.getLatestDialog();
		((CheckBox) way.findViewById(R.id.check1)).setChecked(true);
		way.findViewById(R.id.btnOk).performClick();
		((EditText) add.findViewById(R.id.titleEdit)).setText("家长会");
		((EditText) add.findViewById(R.id.addressEdit)).setText("教室");
		((EditText) add.findViewById(R.id.contentEdit)).setText("请准时");
		pickTime(add, R.id.startTimeEdit, 1);
		pickTime(add, R.id.endTimeEdit, 1);
		add.findViewById(R.id.submitButton).performClick();
		waitUntil(add::isFinishing);
		assertEquals("sms", State.table("activities").get(0).getString("sendway"));
		// Today's notice record for this class. Saving it with a count of 2 marks the day's
		// allowance as used.
		Notify n = DataBaseHelper.getInstance().getTodayNotify(app(), classId);
		n.setTimes(2);
		DataBaseHelper.getInstance().updateToadyNotify(app(), n);
		// Built without open, so it reuses the login and class that are already set.
		AddActiveAct again = Robolectric.buildActivity(AddActiveAct.class).setup().get();
		again.findViewById(R.id.sendWayButton).performClick();
		// With two sends recorded today, the SMS choice is disabled.
		assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.check1).isEnabled());
	}

	@Test
	public void joiningShowsTheJoinersAndCancellingWithdraws() throws Exception {
		// A start in the past and an end in the future make the activity already under way.
		JSONObject row = activity("春游", "2020-04-01 08:00:00", "2099-04-01 18:00:00");
		// Four joiners with fresh ids, none of them the student.
		for (String name : new String[] { "甲", "乙", "丙", "丁" }) {
			State.table("activity_joiners").add(new JSONObject().put("moy_activity_id", row.getString("moy_activity_id"))
					.put("moy_joiner_id", State.id()).put("moy_joiner_name", name).put("moy_activity_user_tel", "13900000000"));
		}
		ActiveDetailAct detail = openDetail(student, row);
		// The count text is the formatted string resource for 4.
		waitUntil(() -> detail.getString(R.string.join_people_count, 4).equals(text(detail, R.id.join_count_text)));
		detail.findViewById(R.id.join_activity_layout).performClick();
		// Joiner names are joined with "、", and the new joiner comes last.
		waitUntil(() -> "甲、乙、丙、丁、张三".equals(text(detail, R.id.join_people_names_text)));
		assertEquals(detail.getString(R.string.already_baoming), text(detail, R.id.join_state_text));
		// The server updates the join counter on the same row object it returned.
		assertEquals("5", row.getString("moy_activity_join_count"));
		detail.findViewById(R.id.more_people_text).performClick();
		MemberJoinActivityListAct who = next(detail, MemberJoinActivityListAct.class);
		((EditText) who.findViewById(R.id.tv_search_form_date_query)).setText("张");
		assertEquals(1, who.<ListView>findViewById(R.id.photo_that_can_see_list).getAdapter().getCount());
		// A second click cancels the sign-up.
		detail.findViewById(R.id.join_activity_layout).performClick();
		waitUntil(() -> "甲、乙、丙、丁".equals(text(detail, R.id.join_people_names_text)));
		assertEquals(detail.getString(R.string.baoming), text(detail, R.id.join_state_text));
		// Only the student's joiner row is removed.
		assertEquals(4, State.table("activity_joiners").size());
	}

	@Test
	public void joiningWhenAlreadyJoinedElsewhereShowsTheJoinedState() throws Exception {
		JSONObject row = activity("春游", "2020-04-01 08:00:00", "2099-04-01 18:00:00");
		ActiveDetailAct detail = openDetail(student, row);
		// Added after the screen has loaded, so the screen still offers sign-up.
		synchronized (State.class) {
			State.table("activity_joiners").add(new JSONObject().put("moy_activity_id", row.getString("moy_activity_id"))
					.put("moy_joiner_id", student.getString("user_id")).put("moy_joiner_name", "张三"));
		}
		detail.findViewById(R.id.join_activity_layout).performClick();
		waitUntil(() -> detail.getString(R.string.already_baoming).equals(text(detail, R.id.join_state_text)));
		// The click shows the joined state without adding a second row.
		assertEquals(1, State.table("activity_joiners").size());
	}

	@Test
	public void aCommentShowsOnTheActivityAndItsTopicsAreListed() throws Exception {
		JSONObject row = activity("春游", "2020-04-01 08:00:00", "2099-04-01 18:00:00");
		synchronized (State.class) {
			// The topic links to the activity through moy_activity_id, so it belongs in that
			// activity's topic list.
			State.table("topics").add(new JSONObject().put("moy_subject_id", State.id()).put("moy_class_id", classId)
					.put("moy_user_id", teacher.getString("user_id")).put("moy_subject_title", "带什么吃的")
					.put("moy_subject_isall", "1").put("moy_subject_com_count", "0").put("moy_activity_id", row.getString("moy_activity_id")));
		}
		ActiveDetailAct detail = openDetail(student, row);
		ListView comments = detail.findViewById(R.id.comment_list_view);
		((EditText) detail.findViewById(R.id.reply_input_layout)).setText("我去");
		detail.findViewById(R.id.send_reply_text).performClick();
		waitUntil(() -> items(comments).size() == 1);
		// Sending the reply raises the row's comment counter to 1.
		assertEquals("1", row.getString("moy_activity_com_count"));
		((android.support.v4.view.ViewPager) detail.findViewById(R.id.contentPager)).setCurrentItem(1);
		ListView topics = detail.findViewById(R.id.topicListView);
		waitUntil(() -> items(topics).size() == 1);
	}

	// ---- helpers

	/** clicks a time field and confirms its picker, moved forward by `years` */
	private static void pickTime(Activity act, int field, int years) {
		// The click opens the picker dialog, which is then taken as the latest dialog.
		act.findViewById(field).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		NumberPicker year = picker.findViewById(R.id.date_year);
		// With 0 years the picker keeps its shown value.
		year.setValue(year.getValue() + years);
		picker.findViewById(R.id.btnOk).performClick();
	}

	/**
	 * Inserts an activity with fresh ids, the shared content text, and counters of "0" stored as
	 * strings, with post_time equal to the start. It returns the same object held in the table, so
	 * tests can read the counters the server updates.
	 */
	private JSONObject activity(String title, String start, String end) throws Exception {
		synchronized (State.class) {
			JSONObject row = new JSONObject().put("moy_activity_id", State.id()).put("moy_class_id", classId)
					.put("moy_user_id", teacher.getString("user_id")).put("moy_activity_title", title)
					.put("moy_activity_starttime", start).put("moy_activity_endtime", end)
					.put("moy_activity_content_id", State.id()).put("activity_content", "活动内容")
					.put("moy_activity_join_count", "0").put("moy_activity_com_count", "0").put("post_time", start);
			State.table("activities").add(row);
			return row;
		}
	}

	/**
	 * Opens the list, waits for it to show exactly one row, taps that row and returns the detail
	 * screen.
	 */
	private ActiveDetailAct openDetail(JSONObject user, JSONObject row) throws Exception {
		ActiveListAct list = open(ActiveListAct.class, user);
		ListView rows = list.findViewById(R.id.activityList);
		waitUntil(() -> items(rows).size() == 1);
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
		return next(list, ActiveDetailAct.class);
	}

	/**
	 * the access token the start chain stores and the class set as the home list leaves it (Person.setClassInfo), then
	 * the screen. Without the token, ActiveListAct's cache load (reload) would fetch one and then the first page, beside
	 * the page its pull-down header loads: two first pages, each row twice.
	 */
	private <T extends Activity> T open(Class<T> screen, JSONObject user) throws Exception {
		loginAs(user);
		AccessTokenBean token = new AccessTokenBean();
		token.setSecret("secret");
		token.setAccess_token("token");
		PrefsUtil.putObject(app(), "access_token", token);
		// Compared by reference, so only the teacher object gets creator rights.
		String qx = user == teacher ? class_busi.QX_CREATOR : class_busi.QX_MEMBER;
		ClassInfoMdl ci = new ClassInfoMdl();
		ci.decode(new JSONObject().put("class_id", classId).put("class_name", "三年二班")
				.put("moy_user_creater_id", teacher.getString("user_id")).put("qx", qx).toString());
		MYApplication.getInstance().getPerson().setClassInfo(ci);
		// setup takes the screen through its lifecycle up to resumed and visible.
		return Robolectric.buildActivity(screen).setup().get();
	}

	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}
}
