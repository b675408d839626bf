/*
 * Tests the topic screens under Robolectric against a class seeded in State before each test, with
 * a teacher as creator and a student as member. openTopics signs a user in, makes the class
 * current, opens ClassDetailAct and taps its modules row to reach TopicAct. nextScreen follows
 * each started intent into a new screen. Every screen opened through open is recorded in screens
 * and destroyed after the test, so it no longer reacts to later notifications. Tests post text,
 * voice and restricted topics, add a type, comment and reply, change recipients, and feed the
 * content controller a failed response.
 */
package com.dortato.view.activity.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.Adapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dortato.AppTestBase;
import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.topic.GetSubjectContentController;
import com.dortato.controller.util.PrefsUtil;
import com.dortato.model.main.ClassInfoMdl;
import com.dortato.model.main.TopicMdl;
import com.dortato.model.main.memeber.NewMemeberItem;
import com.dortato.model.topic.TopicCategoryMdl;
import com.dortato.model.user.Person;
import com.dortato.view.activity.main.ClassDetailAct;
import com.dortato.view.adapter.FragmentTabAdapter;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import server.Server;
import server.State;
import server.ops.class_busi;

/** Topics, from the class screen's modules tab, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class TopicTest extends AppTestBase {

	/**
	 * Set anew by seedClass before each test.
	 */
	private JSONObject teacher;
	private JSONObject student;
	private JSONObject cls;

	@Before
	public void seedClass() throws Exception {
		teacher = storedUser("王老师", "13800000001", "secret1");
		student = storedUser("张三", "13800000002", "secret2");
		// The class row and its two memberships are added while holding the State.class monitor,
		// the same lock topic() and the manager test take.
		synchronized (State.class) {
			cls = new JSONObject().put("class_id", State.id()).put("class_name", "三年二班")
					.put("moy_user_creater_id", teacher.getString("user_id")).put("idatetime", "2026-12-01 08:00:00");
			State.table("classes").add(cls);
			// The creator's membership uses the QX_CREATOR role; the student's uses QX_MEMBER.
			member(teacher, class_busi.QX_CREATOR);
			member(student, class_busi.QX_MEMBER);
		}
	}

	@Test
	public void aPostedTextTopicShowsInTheClassListAndInMyTopics() throws Exception {
		TopicAct topics = openTopics(teacher);
		ListView all = list(topics, 0);
		// The add row lives inside the list, for example in a header, so it is found through the
		// list view.
		all.findViewById(R.id.ll_add_topic).performClick();
		AddTopicAct add = nextScreen(topics, AddTopicAct.class);
		((EditText) add.findViewById(R.id.topic_title)).setText("春游");
		((EditText) add.findViewById(R.id.mulit_text)).setText("周五去公园");
		add.findViewById(R.id.send_btn).performClick();
		// Posting finishes AddTopicAct, and the class list then refreshes on its own to one topic.
		waitUntil(add::isFinishing);
		waitUntil(() -> items(all).size() == 1);
		assertEquals("春游", ((TopicMdl) items(all).get(0)).getMoy_subject_title());
		// The second tab switches the pager to the user's own topics, read through list page 1.
		topics.findViewById(R.id.second_text).performClick();
		ListView mine = list(topics, 1);
		waitUntil(() -> items(mine).size() == 1);
	}

	@Test
	public void aVoiceTopicUploadsItsRecordingAndPlaysItsUrl() throws Exception {
		TopicAct topics = openTopics(teacher);
		ListView all = list(topics, 0);
		all.findViewById(R.id.ll_add_topic).performClick();
		AddTopicAct add = nextScreen(topics, AddTopicAct.class);
		// Recording is not run. Instead a file is written and onRecordFinished is called with a
		// length of 5.
		add.findViewById(R.id.recode_btn).performClick();
		File amr = new File(MYApplication.APP_DIR, "audio/r1.amr");
		amr.getParentFile().mkdirs();
		Files.write(amr.toPath(), new byte[] { 35, 33, 65, 77, 82, 10, 1, 2, 3 });
		add.onRecordFinished(amr, 5); // what RecorderButton reports when a recording ends
		View bar = add.findViewById(R.id.voice).findViewById(R.id.list_item_progessbar);
		// The row's progress bar hides once the recording upload is done, and only then is the
		// topic sent.
		waitUntil(() -> bar.getVisibility() == View.GONE);
		((EditText) add.findViewById(R.id.topic_title)).setText("朗读");
		add.findViewById(R.id.send_btn).performClick();
		waitUntil(add::isFinishing);
		JSONObject voice = State.table("topics").get(0).getJSONArray("voices").getJSONObject(0);
		String url = voice.getString("moy_voice_src");
		// The stored voice duration is the 5 passed to onRecordFinished.
		assertEquals(5, voice.getInt("moy_voice_duration"));
		waitUntil(() -> items(all).size() == 1);
		// The first row after the header views is the new topic.
		all.performItemClick(null, all.getHeaderViewsCount(), 0);
		TopicDetailAct detail = nextScreen(topics, TopicDetailAct.class);
		ViewGroup voices = detail.findViewById(R.id.audioLayout);
		waitUntil(() -> voices.getChildCount() == 1);
		List<DataSource> played = new ArrayList<DataSource>();
		// The provider records each data source the player prepares and reports 5000 ms of media;
		// it must be set before the play click.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> {
			played.add(ds);
			return new MediaInfo(5000, 0);
		});
		voices.getChildAt(0).findViewById(R.id.row_content).performClick();
		// the first play streams the URL and keeps a copy for the next
		waitUntil(() -> played.size() == 1 && Server.calls().contains(url.substring("http://".length())));
		assertEquals(DataSource.toDataSource(url), played.get(0));
	}

	/** by a manager who is not the creator: the class screen asks the server (checkDuty) for the manager flag */
	@Test
	public void anAddedTypeIsOfferedWhenPosting() throws Exception {
		JSONObject manager = storedUser("李老师", "13800000003", "secret3");
		synchronized (State.class) {
			// This membership holds neither the creator nor the member role constant, and the user
			// is not the class creator.
			member(manager, Integer.toBinaryString(512));
		}
		TopicAct topics = openTopics(manager);
		list(topics, 0).findViewById(R.id.ll_add_topic).performClick();
		AddTopicAct add = nextScreen(topics, AddTopicAct.class);
		Spinner types = add.findViewById(R.id.topic_category);
		// Waits both for the one existing type in the spinner and for the manager flag that the
		// class screen fetched.
		waitUntil(() -> types.getAdapter().getCount() == 1 && MYApplication.getInstance().getPerson().isManager());
		add.findViewById(R.id.topic_type).performClick();
		TopicTypeAct edit = nextScreen(add, TopicTypeAct.class);
		// Adding appends an editable row, which is row 0 in the list.
		edit.findViewById(R.id.txt_add_topic_type).performClick();
		LinearLayout rows = edit.findViewById(R.id.llayout_topic_type_list);
		((EditText) rows.getChildAt(0).findViewById(R.id.edit_type_name)).setText("作业");
		edit.findViewById(R.id.btn_topicType_save).performClick();
		waitUntil(edit::isFinishing);
		// After saving, the spinner holds two types, with the new one first.
		waitUntil(() -> types.getAdapter().getCount() == 2);
		assertEquals("作业", ((TopicCategoryMdl) types.getAdapter().getItem(0)).getMoy_actiont_cate_name());
	}

	@Test
	public void aCommentAndAReplyShowUnderTheTopic() throws Exception {
		// The topic is seeded directly, and the student opens it as the first row of the class
		// list.
		JSONObject topic = topic(teacher, "班会");
		TopicDetailAct detail = openTopic(student);
		detail.findViewById(R.id.commentButton).performClick();
		((EditText) detail.findViewById(R.id.replyInput)).setText("我参加");
		detail.findViewById(R.id.sendButton).performClick();
		ListView comments = detail.findViewById(R.id.commentListView);
		waitUntil(() -> items(comments).size() == 1);
		detail.findViewById(R.id.commentButton).performClick();
		((EditText) detail.findViewById(R.id.replyInput)).setText("我也参加");
		detail.findViewById(R.id.sendButton).performClick();
		waitUntil(() -> items(comments).size() == 2);
		comments.performItemClick(null, 1, 1); // reply to the older comment (rows are newest first)
		((EditText) detail.findViewById(R.id.replyInput)).setText("好的");
		detail.findViewById(R.id.sendButton).performClick();
		// A reply is counted as a row of its own, making three.
		waitUntil(() -> items(comments).size() == 3);
		// the newest thread [reply, comment]: its nested comment is answered again
		clickComment(comments.getAdapter().getView(0, null, comments), "我参加");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the screen lays out while the reply is typed
		((EditText) detail.findViewById(R.id.replyInput)).setText("再说一句");
		detail.findViewById(R.id.sendButton).performClick();
		waitUntil(() -> items(comments).size() == 4);
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
		// Rows come back in insertion order: 0 the first comment, 1 the second, and 2 and 3 the
		// two replies, both parented on comment 0.
		List<JSONObject> stored = State.where("comments", "moy_object_id", topic.getString("moy_subject_id"));
		assertEquals(stored.get(0).getString("moy_comment_id"), stored.get(2).getString("moy_comment_parentid"));
		assertEquals(stored.get(0).getString("moy_comment_id"), stored.get(3).getString("moy_comment_parentid"));
		// The comment count is stored as a string and counts replies as well, so it reads 4.
		assertEquals("4", topic.getString("moy_subject_com_count"));
	}

	@Test
	public void changedRecipientsAreSaved() throws Exception {
		JSONObject li = storedUser("李四", "13800000003", "secret3");
		// This test's third member joins outside the lock, after seeding.
		member(li, class_busi.QX_MEMBER);
		JSONObject topic = topic(teacher, "家长会");
		TopicDetailAct detail = openTopic(teacher);
		detail.findViewById(R.id.join_layout).performClick();
		TopicRangAct range = nextScreen(detail, TopicRangAct.class);
		GridView chosenGrid = range.findViewById(R.id.topic_receiver_member_gr);
		// the loading dialog covers the screen until the present range is shown
		waitUntil(() -> chosenGrid.getAdapter().getCount() > 0);
		range.findViewById(R.id.rightTxt).performClick();
		TopicRangeSettingAct pick = nextScreen(range, TopicRangeSettingAct.class);
		ListView members = pick.findViewById(R.id.projectClassMemberList);
		waitUntil(() -> members.getAdapter() != null && members.getAdapter().getCount() == 2);
		// Tapping the first member narrows the range, so after confirming the grid shows one
		// person.
		members.performItemClick(null, 0, 0);
		pick.findViewById(R.id.common_btn_right).performClick();
		waitUntil(() -> chosenGrid.getAdapter().getCount() == 1);
		range.findViewById(R.id.common_btn_right).performClick();
		waitUntil(range::isFinishing);
		assertEquals("0", topic.getString("moy_subject_isall"));
		// The saved topic switches from whole class ("1") to chosen ("0"). It stores two receiver
		// entries, one of them the chosen member.
		assertEquals(2, topic.getJSONArray("receivers").length());
		String chosen = ((NewMemeberItem) chosenGrid.getAdapter().getItem(0)).getUserId();
		assertTrue(topic.getJSONArray("receivers").toString().contains("\"" + chosen + "\""));
	}

	@Test
	public void aTopicToChosenMembersIsHiddenFromTheOthers() throws Exception {
		JSONObject li = storedUser("李四", "13800000003", "secret3");
		member(li, class_busi.QX_MEMBER);
		TopicAct topics = openTopics(teacher);
		list(topics, 0).findViewById(R.id.ll_add_topic).performClick();
		AddTopicAct add = nextScreen(topics, AddTopicAct.class);
		add.findViewById(R.id.group_single_pick).performClick();
		TopicRangeSettingAct pick = nextScreen(add, TopicRangeSettingAct.class);
		ListView members = pick.findViewById(R.id.projectClassMemberList);
		waitUntil(() -> members.getAdapter() != null && members.getAdapter().getCount() == 2);
		members.performItemClick(null, 0, 0);
		NewMemeberItem chosen = (NewMemeberItem) members.getAdapter().getItem(0);
		pick.findViewById(R.id.common_btn_right).performClick();
		GridView chosenGrid = add.findViewById(R.id.member_list);
		waitUntil(() -> chosenGrid.getAdapter().getCount() == 1);
		((EditText) add.findViewById(R.id.topic_title)).setText("单独谈话");
		((EditText) add.findViewById(R.id.mulit_text)).setText("放学后来办公室");
		add.findViewById(R.id.send_btn).performClick();
		waitUntil(add::isFinishing);
		JSONObject other = chosen.getUserId().equals(li.getString("user_id")) ? student : li;
		// The teacher's topic screen is finished before the other user's screens are opened.
		topics.finish();
		ListView hidden = list(openTopics(other), 0);
		// the empty list's status line (no topics) shows in the list header
		waitUntil(() -> hidden.getAdapter().getView(0, null, hidden).findViewById(R.id.txt_sys_status) != null);
		assertTrue(items(hidden).isEmpty());
		// The topic exists on the server, so the empty list shows filtering by recipient rather
		// than a missing post.
		assertEquals(1, State.table("topics").size());
	}

	// ---- helpers

	/** a text topic to the whole class, stored as subject_busi/addSubject stores it */
	private JSONObject topic(JSONObject author, String title) throws Exception {
		// Takes the same State.class lock as seedClass. isall "1" addresses the whole class, and
		// the comment count starts as the string "0".
		synchronized (State.class) {
			JSONObject t = new JSONObject().put("moy_subject_id", State.id()).put("moy_subject_content_id", State.id())
					.put("moy_class_id", cls.getString("class_id")).put("moy_user_id", author.getString("user_id"))
					.put("moy_subject_title", title).put("moy_subject_content", "<p>内容</p>").put("moy_subject_isall", "1")
					.put("moy_subject_privacy", "0").put("moy_subject_com_count", "0").put("post_time", "2026-12-02 09:00:00");
			State.table("topics").add(t);
			return t;
		}
	}

	@Test
	public void aFailedContentReplyKeepsTheShownContent() throws Exception {
		topic(teacher, "班会");
		TopicDetailAct detail = openTopic(student);
		TextView content = detail.findViewById(R.id.contentText);
		waitUntil(() -> content.getText().toString().contains("内容"));
		// the content is asked again and the server answers with an error status
		Response failed = new Response();
		// A failed response is built by hand: code 500, an empty body, and the detail screen's
		// mediator name and content command. It is then passed straight to the controller's
		// handleCompleted.
		failed.setHttpCode(500);
		failed.setData(new byte[0]);
		failed.setMeditorName(detail.getMediatorName());
		failed.setNotification(new Notification("CMD_GET_TOPIC_CONTENT", detail.getMediatorName(), null));
		new GetSubjectContentController().handleCompleted(failed);
		// Idling the main looper runs whatever the controller posted before the text is checked
		// again.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(content.getText().toString().contains("内容"));
	}

	/** the first topic of the class list, opened from TopicAct */
	private TopicDetailAct openTopic(JSONObject user) throws Exception {
		TopicAct topics = openTopics(user);
		ListView all = list(topics, 0);
		// At least one row is needed, and the first row after the headers is the newest class
		// topic.
		waitUntil(() -> items(all).size() >= 1);
		all.performItemClick(null, all.getHeaderViewsCount(), 0);
		return nextScreen(topics, TopicDetailAct.class);
	}

	private void member(JSONObject user, String qx) throws Exception {
		// qx is the role string the class screen later copies into ClassInfoMdl; the callers that
		// add several rows hold the State lock.
		State.table("members").add(new JSONObject().put("class_id", cls.getString("class_id"))
				.put("user_id", user.getString("user_id")).put("qx", qx));
	}

	/** the class made current as the home list leaves it, then the class screen's modules tab ▸ topics */
	private TopicAct openTopics(JSONObject user) throws Exception {
		loginAs(user);
		MYApplication.getInstance().setPerson((Person) PrefsUtil.getObject(app(), "user_info")); // as LoginAct does
		// Uses the user's first membership to take the role for the current class.
		JSONObject m = State.where("members", "user_id", user.getString("user_id")).get(0);
		ClassInfoMdl ci = new ClassInfoMdl();
		// The class info is decoded from JSON carrying the class id, name, creator and this user's
		// role.
		ci.decode(new JSONObject().put("class_id", cls.getString("class_id")).put("class_name", cls.getString("class_name"))
				.put("moy_user_creater_id", cls.getString("moy_user_creater_id")).put("qx", m.getString("qx")).toString());
		MYApplication.getInstance().getPerson().setClassInfo(ci);
		// Opened through the tracking helper so it is destroyed after the test.
		ClassDetailAct home = open(Robolectric.buildActivity(ClassDetailAct.class));
		ListView modules = home.findViewById(R.id.list);
		// Module row 1 leads to TopicAct.
		modules.performItemClick(null, 1, 1);
		return nextScreen(home, TopicAct.class);
	}

	/** page 0 all topics, 1 my topics */
	private static ListView list(TopicAct act, int page) {
		// The pager's adapter is a FragmentTabAdapter, and the fragment's view exists only once
		// TopicAct has been set up.
		Fragment f = ((FragmentTabAdapter) ((ViewPager) act.findViewById(R.id.view_pager)).getAdapter()).getItem(page);
		return (ListView) f.getView().findViewById(R.id.listview);
	}

	private <T extends Activity> T nextScreen(Activity from, Class<T> screen) {
		// Takes the next started intent off the queue and checks its target. The screen is then
		// built with that same intent so its extras reach it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return open(Robolectric.buildActivity(screen, intent));
	}

	/** screens opened by a test, closed after it so none of them hears the next test's notifications */
	private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	private <T extends Activity> T open(ActivityController<T> c) {
		// Adding at the front makes closeScreens tear down the newest screen first.
		screens.add(0, c);
		return c.setup().get();
	}

	@After
	public void closeScreens() {
		for (ActivityController<?> c : screens) {
			// Each screen is paused, stopped and destroyed in turn.
			c.pause().stop().destroy();
		}
	}
}
