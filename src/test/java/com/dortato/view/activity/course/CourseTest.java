/*
 * Drives the course and teacher screens of a class under Robolectric against the in-process
 * server: listing, adding a course with its notice choice, adding a teacher with a looked-up
 * school and a cropped photo, course comments and replies, sharing, and notes with a file.
 * seedClass stores a class whose creator and student are members with their rights. Each test
 * seeds rows in State, opens the screens through openCourses or openCourse, which log the user in,
 * set the class on the application's person and walk the class home's modules tab, then drives
 * views and checks both the screens and the stored rows. Lists fill from server answers, so every
 * count is waited for before it is read.
 */
package com.dortato.view.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dortato.AppTestBase;
import com.dortato.R;
import com.dortato.controller.db.DataBaseHelper;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.DatabaseInstaller;
import com.dortato.model.course.CourseMdl;
import com.dortato.model.course.NotesMdl;
import com.dortato.model.course.TeacherMdl;
import com.dortato.model.db.Notify;
import com.dortato.model.main.ClassInfoMdl;
import com.dortato.view.activity.album.PhotoDetailAct;
import com.dortato.view.activity.main.ClassDetailAct;
import com.dortato.view.activity.system.SearchInfoAct;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.io.FileOutputStream;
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

/** Courses and teachers of a class, through the screens, against the server. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest extends AppTestBase {

	private JSONObject creator;
	private JSONObject student;
	private String classId;

	@Before
	public void seedClass() throws Exception {
		creator = storedUser("王老师", "13800000001", "secret1");
		student = storedUser("张三", "13800000002", "secret2");
		// Id allocation and the three inserts run under the State class lock together, as every
		// seeding helper here does, so nothing else locking State.class runs among them.
		synchronized (State.class) {
			classId = State.id();
			State.table("classes").add(new JSONObject().put("class_id", classId).put("class_name", "三年二班")
					.put("moy_user_creater_id", creator.getString("user_id")).put("moy_class_code", "123456"));
			State.table("members").add(new JSONObject().put("class_id", classId).put("user_id", creator.getString("user_id"))
					.put("qx", class_busi.QX_CREATOR));
			State.table("members").add(new JSONObject().put("class_id", classId).put("user_id", student.getString("user_id"))
					.put("qx", class_busi.QX_MEMBER));
		}
	}

	@Test
	public void theModulesTabOpensTheClassCoursesAndTeachers() throws Exception {
		// The course is seeded with this teacher's id, which the list shows as the teacher
		// description of its row.
		JSONObject t = teacher("李老师");
		course("高等数学", t.getString("moy_teacher_id"));
		CourseListAct act = openCourses(student);
		ListView courses = act.findViewById(R.id.lv_list);
		waitUntil(() -> items(courses).size() == 1);
		assertEquals("高等数学", ((CourseMdl) items(courses).get(0)).getMoy_course_name());
		assertEquals("老师 李老师", rowText(courses, R.id.teacher_desc));
		// The teachers tab switches the same activity to its teacher list, read from
		// R.id.listView.
		act.findViewById(R.id.teacher_list_txt).performClick();
		ListView teachers = act.findViewById(R.id.listView);
		waitUntil(() -> items(teachers).size() == 1);
		assertEquals("李老师", ((TeacherMdl) items(teachers).get(0)).getMoy_teacher_name());
	}

	@Test
	public void anAddedCourseWithItsTeacherShowsInTheListAndCountsItsSmsNotice() throws Exception {
		teacher("李老师");
		CourseListAct list = openCourses(creator);
		ListView courses = list.findViewById(R.id.lv_list);
		// The add button is looked up until it exists: it is not there straight after setup and is
		// only reached here as the creator.
		waitUntil(() -> list.findViewById(R.id.tv_add) != null);
		list.findViewById(R.id.tv_add).performClick();
		AddCourseAct add = next(list, AddCourseAct.class);
		add.findViewById(R.id.tv_add_course_choose_teacher).performClick();
		TeacherListFragmentAct pick = next(add, TeacherListFragmentAct.class);
		ListView teachers = pick.findViewById(R.id.listView);
		waitUntil(() -> items(teachers).size() == 1);
		// Picking the one teacher finishes the picker and hands the name back, which shows in the
		// add screen's chooser text.
		teachers.performItemClick(null, 1, 1);
		assertTrue(pick.isFinishing());
		waitUntil(() -> "李老师".equals(text(add, R.id.tv_add_course_choose_teacher)));
		((EditText) add.findViewById(R.id.et_add_course_name)).setText("线性代数");
		((EditText) add.findViewById(R.id.et_add_course_description)).setText("教学楼101");
		((EditText) add.findViewById(R.id.et_add_course_notice)).setText("矩阵与行列式");
		add.findViewById(R.id.tv_add_course_start_date).performClick();
		// Confirms the date dialog with whatever date it opens on.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
		add.findViewById(R.id.iv_add_course_notify_type).performClick();
		((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.check_email)).setChecked(true);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
		add.findViewById(R.id.common_title_right_button).performClick();
		waitUntil(add::isFinishing);
		// Saving finishes the add screen, and the list behind it must reload with the new course.
		waitUntil(() -> items(courses).size() == 1);
		CourseMdl c = (CourseMdl) items(courses).get(0);
		assertEquals("线性代数", c.getMoy_course_name());
		assertEquals("教学楼101", c.getMoy_course_location());
		assertEquals("李老师", c.getMoy_teacher_desc());
		// The stored row must belong to the current class, proving the add sent the class id.
		JSONObject row = State.find("courses", "moy_course_name", "线性代数");
		assertEquals(classId, row.getString("moy_class_id"));
		assertEquals("sms", row.getString("sendway"));
		// One notice was sent, so today's notify record for this class counts 1.
		assertEquals(1, DataBaseHelper.getInstance().getTodayNotify(app(), classId).getTimes());
	}

	@Test
	public void afterTwoSmsNoticesTodayTheSmsChoiceIsOff() throws Exception {
		CourseListAct list = openCourses(creator);
		waitUntil(() -> list.findViewById(R.id.tv_add) != null);
		list.findViewById(R.id.tv_add).performClick();
		AddCourseAct add = next(list, AddCourseAct.class);
		Notify today = new Notify();
		// The date is whole days since the epoch in UTC: for example 1,700,000,000,000 ms divided
		// by 86,400,000 ms per day gives day 19675.
		today.setDate(System.currentTimeMillis() / (1000 * 60 * 60 * 24));
		// Two notices already counted today; the notice dialog opened next must have none left.
		today.setTimes(2);
		today.setClassId(classId);
		// The record is inserted after the add screen is open but before the notice dialog, so the
		// dialog reads it when it opens.
		DataBaseHelper.getInstance().insertNotify(app(), today);
		add.findViewById(R.id.iv_add_course_notify_type).performClick();
		assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.check_email).isEnabled());
		// The left-count text is the notify_left_number string formatted with 0.
		assertEquals(app().getString(R.string.notify_left_number, 0),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_number)).getText().toString());
	}

	@Test
	public void aTeacherAddedWithAPhotoShowsWithTheirDetailsAndCourses() throws Exception {
		// The database copy is installed before any screen opens, ahead of the school lookup
		// below.
		new DatabaseInstaller(app()).copyDatabase();
		CourseListAct list = openCourses(creator);
		list.findViewById(R.id.teacher_list_txt).performClick();
		ListView teachers = list.findViewById(R.id.listView);
		// The teacher add button is waited for in the same way as the course add button.
		waitUntil(() -> list.findViewById(R.id.addTopic) != null);
		list.findViewById(R.id.addTopic).performClick();
		AddTeacherAct add = next(list, AddTeacherAct.class);
		((EditText) add.findViewById(R.id.et_add_teacher_name)).setText("赵老师");
		((EditText) add.findViewById(R.id.et_add_teacher_dortato_code)).setText("教授");
		((EditText) add.findViewById(R.id.et_add_teacher_write_position)).setText("数论");
		((EditText) add.findViewById(R.id.et_add_teacher_write_subject)).setText("三十年教龄");
		((EditText) add.findViewById(R.id.et_add_teacher_write_phone)).setText("13912345678");
		((EditText) add.findViewById(R.id.et_add_teacher_write_email)).setText("zhao@school.example");
		add.findViewById(R.id.tv_add_teacher_edu_select).performClick();
		// The school chooser is started for a result; the test builds that activity from the
		// captured intent itself.
		Intent lookup = shadowOf(add).getNextStartedActivityForResult().intent;
		SearchInfoAct edu = Robolectric.buildActivity(SearchInfoAct.class, lookup).setup().get();
		ListView eduList = edu.findViewById(R.id.lst_address);
		// Unlike the other clicks, this one passes a built row view for position 1 together with
		// the position.
		eduList.performItemClick(eduList.getAdapter().getView(1, null, eduList), 1, 1);
		assertTrue(edu.isFinishing());
		// The lookup's result intent is delivered to the add screen by hand as an OK result for
		// the same request intent.
		shadowOf(add).receiveResult(lookup, Activity.RESULT_OK, shadowOf(edu).getResultIntent());
		// The camera result below carries no data, so the picture has to exist already at this
		// path under external storage.
		File photo = new File(Environment.getExternalStorageDirectory() + "/dortato/camera/userphoto.jpg");
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// A 300 by 300 bitmap written as JPEG at quality 90 stands in for the camera shot.
			Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		add.findViewById(R.id.iv_add_teacher_add_teacher_photo).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_picture_choose_camera).performClick();
		// The camera request is answered OK with no data, after which the add screen starts the
		// crop screen.
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		Intent crop = shadowOf(add).getNextStartedActivityForResult().intent;
		CameraCropUploadAct cropAct = Robolectric.buildActivity(CameraCropUploadAct.class, crop).setup().get();
		cropAct.findViewById(R.id.confirmTxt).performClick();
		waitUntil(cropAct::isFinishing);
		// The crop screen's result, given after its confirm finishes it, is returned to the add
		// screen as the photo.
		shadowOf(add).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropAct).getResultIntent());
		add.findViewById(R.id.common_title_right_button).performClick();
		waitUntil(add::isFinishing);
		waitUntil(() -> items(teachers).size() == 1);
		JSONObject row = State.find("teachers", "moy_teacher_name", "赵老师");
		assertEquals("13912345678", row.getString("moy_teacher_mobile"));
		assertEquals("zhao@school.example", row.getString("moy_teacher_email"));
		// A non-empty school id shows the lookup's choice reached the stored teacher.
		assertFalse(row.getString("moy_school_eudId").isEmpty());
		// The image URL starts with the media host, so the cropped photo was uploaded before the
		// save.
		assertTrue(row.getString("moy_teacher_img_normal").startsWith("http://media.example/"));
		course("数论导引", row.getString("moy_teacher_id"));
		// A course with no teacher; the teacher's own course list must still hold only the first
		// course.
		course("别的课", "");
		teachers.performItemClick(null, 1, 1);
		TeacherDetailAct detail = next(list, TeacherDetailAct.class);
		// The detail screen prefixes the title and the phone with their labels.
		assertEquals("职称：教授", text(detail, R.id.item_teacher_title));
		assertEquals("电话：13912345678", text(detail, R.id.item_teacher_mobile));
		detail.findViewById(R.id.course_teacher_lists_button).performClick();
		// The teacher's course list is a separate activity hosting the course list, opened from
		// the detail screen.
		CourseListFragmentAct hosted = next(detail, CourseListFragmentAct.class);
		ListView courses = hosted.findViewById(R.id.lv_list);
		waitUntil(() -> items(courses).size() == 1);
		assertEquals("数论导引", ((CourseMdl) items(courses).get(0)).getMoy_course_name());
	}

	@Test
	public void aCourseShowsItsTeacherAndDescriptionTakesCommentsAndShares() throws Exception {
		// Cleared first so the wait below sees only the share this test opens.
		UMSocialService.lastOpened = null;
		// The description is put on the object course() just added to the table, after it was
		// seeded.
		course("高等数学", teacher("李老师").getString("moy_teacher_id")).put("moy_course_bg", "微积分入门");
		CourseDetailAct act = openCourse(creator);
		assertEquals("老师：李老师", text(act, R.id.tv_teacher));
		waitUntil(() -> text(act, R.id.tv_course_content).contains("微积分入门"));
		act.findViewById(R.id.btn_input_toggle).performClick();
		((EditText) act.findViewById(R.id.et_comment_input)).setText("讲得好");
		act.findViewById(R.id.tv_send).performClick();
		ListView comments = act.findViewById(R.id.lv_comment_list);
		waitUntil(() -> items(comments).size() == 1);
		// The course row's comment count is stored as the string "1" after one comment.
		assertEquals("1", State.find("courses", "moy_course_name", "高等数学").getString("moy_comment_count"));
		act.findViewById(R.id.btn_confirm).performClick();
		waitUntil(() -> UMSocialService.lastOpened != null);
		// The shared web address carries a course= parameter.
		assertTrue(UMSocialService.lastOpened.appWebSite.contains("course="));
	}

	@Test
	public void aReplyGoesUnderTheCommentTappedInItsRowOrInsideAThread() throws Exception {
		// A course with no teacher is enough; only its id is needed for the two seeded comments.
		String courseId = course("高等数学", "").getString("moy_course_id");
		String first = comment(courseId, "讲得好");
		comment(courseId, "再讲一遍");
		CourseDetailAct act = openCourse(student);
		ListView comments = act.findViewById(R.id.lv_comment_list);
		waitUntil(() -> items(comments).size() == 2);
		comments.performItemClick(null, 1, 1); // the second row: the older comment
		((EditText) act.findViewById(R.id.et_comment_input)).setText("同意");
		act.findViewById(R.id.tv_send).performClick();
		// The reply adds a third row rather than changing one, so the count rises by one.
		waitUntil(() -> items(comments).size() == 3);
		// the newest row is the thread [reply, comment]: answer the comment inside it
		clickComment(comments.getAdapter().getView(0, null, comments), "讲得好");
		((EditText) act.findViewById(R.id.et_comment_input)).setText("我也同意");
		act.findViewById(R.id.tv_send).performClick();
		waitUntil(() -> items(comments).size() == 4);
		// Rows 2 and 3 are the two replies after the two seeded comments; both must name the first
		// comment as parent, whether sent from its row or from inside the thread.
		assertEquals(first, State.table("comments").get(2).getString("moy_comment_parentid"));
		assertEquals(first, State.table("comments").get(3).getString("moy_comment_parentid"));
	}

	@Test
	public void notesAreAddedEditedAndAFileOpens() throws Exception {
		JSONObject c = course("高等数学", "");
		synchronized (State.class) {
			// A jpg document linked to the course by moy_course_id; it is the one row the notes
			// list starts with.
			State.table("docs").add(new JSONObject().put("moy_object_id", State.id()).put("moy_class_id", classId)
					.put("moy_course_id", c.getString("moy_course_id")).put("moy_file_name", "板书").put("moy_file_exe", "jpg")
					.put("moy_file_path", "http://media.example/doc/1.jpg").put("idatetime", "2026-01-01 08:00:00"));
		}
		CourseDetailAct act = openCourse(student);
		act.findViewById(R.id.course_notes_layout).performClick();
		ListView notes = act.findViewById(R.id.topicListView);
		waitUntil(() -> items(notes).size() == 1);
		((EditText) act.findViewById(R.id.etSendmessage)).setText("第一章笔记");
		act.findViewById(R.id.sendBtn).performClick();
		// The sent note joins the document, giving two rows.
		waitUntil(() -> items(notes).size() == 2);
		notes.performItemClick(null, 1, 1);
		UpdateNoteAct edit = next(act, UpdateNoteAct.class);
		assertEquals("第一章笔记", text(edit, R.id.update_note_content));
		((EditText) edit.findViewById(R.id.update_note_content)).setText("第一章笔记（改）");
		edit.findViewById(R.id.header_right_button).performClick();
		waitUntil(edit::isFinishing);
		// Waits until the first item is a note again and shows the edited text, since the reload
		// may briefly show other items.
		waitUntil(() -> items(notes).size() == 2 && items(notes).get(0) instanceof NotesMdl
				&& "第一章笔记（改）".equals(((NotesMdl) items(notes).get(0)).getMoy_note_content()));
		// Position 2 is the document, whose jpg opens the photo screen.
		notes.performItemClick(null, 2, 2);
		Intent file = shadowOf(act).getNextStartedActivity();
		assertEquals(PhotoDetailAct.class.getName(), file.getComponent().getClassName());
		assertEquals(293, file.getIntExtra("id", 0));
	}

	// ---- helpers

	private JSONObject teacher(String name) throws Exception {
		synchronized (State.class) {
			JSONObject t = new JSONObject().put("moy_teacher_id", State.id()).put("moy_class_id", classId)
					.put("moy_teacher_name", name).put("moy_teacher_title", "讲师");
			State.table("teachers").add(t);
			return t;
		}
	}

	/**
	 * Seeds a course of the class with fixed start, end and post times; an empty teacherId leaves
	 * it without a teacher.
	 */
	private JSONObject course(String name, String teacherId) throws Exception {
		synchronized (State.class) {
			JSONObject c = new JSONObject().put("moy_course_id", State.id()).put("moy_class_id", classId)
					.put("moy_course_name", name).put("moy_teacher_id", teacherId).put("moy_user_id", creator.getString("user_id"))
					.put("moy_course_starttime", "2026-12-20 09:00:00").put("moy_course_endtime", "2026-12-20 11:00:00")
					.put("post_time", "2026-12-01 08:00:00");
			State.table("courses").add(c);
			return c;
		}
	}

	/** a comment on the course by its creator, stored as comment_busi stores one; its id */
	private String comment(String courseId, String text) throws Exception {
		synchronized (State.class) {
			String id = State.id();
			// Type "5" with the course id as moy_object_id marks a course comment; parent "0"
			// makes it top-level.
			State.table("comments").add(new JSONObject().put("moy_comment_id", id).put("moy_comment_parentid", "0")
					.put("comment_top_id", "").put("moy_comment_type", "5").put("moy_object_id", courseId).put("moy_class_id", classId)
					.put("moy_user_id", creator.getString("user_id")).put("content", text).put("idatetime", "2026-12-02 09:00:00"));
			return id;
		}
	}

	/** the class home as the home list leaves it, then its modules tab's first row */
	private CourseListAct openCourses(JSONObject user) throws Exception {
		loginAs(user);
		ClassInfoMdl ci = new ClassInfoMdl();
		ci.decode(new JSONObject().put("class_id", classId).put("class_name", "三年二班")
				.put("moy_user_creater_id", creator.getString("user_id")).put("moy_member_count", "2")
				.put("qx", State.where("members", "user_id", user.getString("user_id")).get(0).getString("qx")).toString());
		// Unlike the other test files, no setPerson runs here; the class is set on whatever person
		// the application already holds after loginAs.
		MYApplication.getInstance().getPerson().setClassInfo(ci);
		ClassDetailAct home = Robolectric.buildActivity(ClassDetailAct.class).setup().get();
		ListView modules = home.findViewById(R.id.list);
		// Position 0 of the modules list opens the course list.
		modules.performItemClick(null, 0, 0);
		return next(home, CourseListAct.class);
	}

	private CourseDetailAct openCourse(JSONObject user) throws Exception {
		CourseListAct list = openCourses(user);
		ListView courses = list.findViewById(R.id.lv_list);
		waitUntil(() -> items(courses).size() == 1);
		// Expects exactly one course and opens it; the tests using this seed a single course.
		courses.performItemClick(null, 1, 1);
		return next(list, CourseDetailAct.class);
	}

	private static String rowText(ListView list, int id) {
		// Builds the first row after any headers and reads the given TextView in it.
		return ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(id)).getText().toString();
	}

	/**
	 * Reads a TextView of the activity as a string; the view must be a TextView.
	 */
	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}
}
