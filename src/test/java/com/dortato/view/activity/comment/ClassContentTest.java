/*
 * Drives the topic comment, class document and topic search screens under Robolectric against the
 * in-process server, seeding its State tables directly and then checking the screens, the stored
 * rows and the server's call log. seedClass makes one class with a creating teacher and a member
 * student. Each test seeds its own rows and picks the acting user with current before any screen
 * is built, so those screens find that user and class on the application's person. It then follows
 * each started screen with next and waits on list contents, because the lists fill from server
 * answers after setup.
 */
package com.dortato.view.activity.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dortato.AppTestBase;
import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.PrefsUtil;
import com.dortato.model.main.ClassInfoMdl;
import com.dortato.model.main.TopicMdl;
import com.dortato.model.topic.CommBaseMdl;
import com.dortato.model.topic.CommMdl;
import com.dortato.model.user.Person;
import com.dortato.view.activity.doc.DocumentDetailAct;
import com.dortato.view.activity.doc.DocumentListAct;
import com.dortato.view.activity.search.SearchAct;
import com.dortato.view.activity.search.SearchResultAct;
import com.dortato.view.activity.topic.TopicAct;
import com.dortato.view.activity.topic.TopicDetailAct;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Server;
import server.State;
import server.ops.class_busi;

/** All comments of an item, the class's documents, search inside a module; through the screens. */
@RunWith(RobolectricTestRunner.class)
public class ClassContentTest extends AppTestBase {

	/**
	 * Both users come from storedUser; the tests read their user_id and switch between them with
	 * current.
	 */
	private JSONObject teacher;
	private JSONObject student;
	/**
	 * The class row as stored, so its class_id, class_name and creator id can be copied into
	 * seeded rows and into the ClassInfoMdl built by current.
	 */
	private JSONObject cls;

	@Before
	public void seedClass() throws Exception {
		teacher = storedUser("王老师", "13800000001", "secret1");
		student = storedUser("张三", "13800000002", "secret2");
		// The id is taken and the row inserted under the State class lock, as the other seeding
		// helpers do, so nothing else that locks State.class runs between the two.
		synchronized (State.class) {
			cls = new JSONObject().put("class_id", State.id()).put("class_name", "三年二班").put("class_intro", "")
					.put("moy_class_category", "10").put("moy_class_join_auth", "1").put("moy_class_search", "20")
					.put("moy_class_code", "123456").put("moy_user_creater_id", teacher.getString("user_id"))
					.put("moy_class_img", "").put("idatetime", "2026-12-01 08:00:00");
			State.table("classes").add(cls);
		}
		// The teacher gets the creator right and the student the plain member right; current
		// copies this qx into the class info.
		member(teacher, class_busi.QX_CREATOR);
		member(student, class_busi.QX_MEMBER);
	}

	@Test
	public void aReplyInTheCommentsListShowsThereAndOnTheTopic() throws Exception {
		JSONObject topic = topic("春游通知");
		// A top-level comment: parent "0", type "1" and moy_object_id set to the topic's id, which
		// ties it to this topic in this class.
		State.table("comments").add(new JSONObject().put("moy_comment_id", State.id()).put("moy_comment_parentid", "0")
				.put("comment_top_id", "").put("moy_comment_type", "1").put("moy_object_id", topic.getString("moy_subject_id"))
				.put("moy_class_id", cls.getString("class_id")).put("moy_user_id", student.getString("user_id"))
				.put("content", "几点出发？").put("idatetime", "2026-12-02 10:00:00"));
		current(teacher);
		TopicMdl mdl = new TopicMdl();
		mdl.decode(topic.toString());
		// The detail screen gets the topic as a decoded TopicMdl in the "topicMdl" extra rather
		// than reading it from the server.
		TopicDetailAct detail = Robolectric.buildActivity(TopicDetailAct.class,
				new Intent(app(), TopicDetailAct.class).putExtra("topicMdl", mdl)).setup().get();
		detail.findViewById(R.id.moreCommentButton).performClick();
		CommentListAct all = next(detail, CommentListAct.class);
		ListView list = all.findViewById(R.id.listView);
		waitUntil(() -> items(list).size() == 1);
		list.performItemClick(null, 1, 1); // reply to it
		((EditText) all.findViewById(R.id.input_notes)).setText("八点");
		all.findViewById(R.id.enter).performClick();
		// the reload shows the cached page until the server's answers: wait for the reply on top
		waitUntil(() -> "八点".equals(((CommMdl) ((CommBaseMdl) items(list).get(0)).getCommMdlList().get(0)).getCommContent()));
		// Two rows: the new thread holding the reply on top, and the original comment still in its
		// own row.
		assertEquals(2, items(list).size());
		List<CommMdl> thread = ((CommBaseMdl) items(list).get(0)).getCommMdlList();
		assertEquals("几点出发？", thread.get(thread.size() - 1).getCommContent()); // the reply, then the comment it answers
		all.finish();
		ListView onTopic = detail.findViewById(R.id.commentListView);
		// Once the full list closes, the topic screen must also show both comments and a count
		// text containing 2.
		waitUntil(() -> items(onTopic).size() == 2);
		assertTrue(((TextView) detail.findViewById(R.id.commentCountText)).getText().toString().contains("2"));
	}

	@Test
	public void aClassDocumentOpensWithItsPages() throws Exception {
		// The page images sit beside this html path, in the img folder under the same res folder,
		// one doc_N file per page in moy_file_pages.
		String html = "http://media.example/docs/7/res/html/docs.html";
		State.table("docs").add(new JSONObject().put("moy_object_id", State.id()).put("moy_object_type", "0")
				.put("moy_class_id", cls.getString("class_id")).put("moy_user_id", teacher.getString("user_id"))
				.put("moy_file_name", "期末复习").put("moy_file_exe", "pdf").put("moy_file_html_path", html)
				.put("moy_file_pages", "2").put("moy_file_size", "120").put("idatetime", "2026-12-02 10:00:00"));
		// A document of another class id; the wait for exactly one row proves the list keeps only
		// the current class's documents.
		State.table("docs").add(new JSONObject().put("moy_object_id", State.id()).put("moy_object_type", "0")
				.put("moy_class_id", "1").put("moy_file_name", "别班的文档").put("moy_file_exe", "pdf"));
		// Both pages are served as the same tiny PNG, so the pager has real images to fetch.
		Server.putFile("http://media.example/docs/7/res/img/doc_1.jpg", png());
		Server.putFile("http://media.example/docs/7/res/img/doc_2.jpg", png());
		current(student);
		DocumentListAct docs = Robolectric.buildActivity(DocumentListAct.class).setup().get();
		ListView list = docs.findViewById(R.id.event_list);
		waitUntil(() -> items(list).size() == 1);
		// getHeaderViewsCount() skips any header rows, so this builds the first document's row.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		// The size shows moy_file_size "120" with a KB unit, and the time shows idatetime
		// unchanged.
		assertEquals("大小：120KB", ((TextView) row.findViewById(R.id.doc_item_size)).getText().toString());
		assertEquals("时间：2026-12-02 10:00:00", ((TextView) row.findViewById(R.id.doc_item_date)).getText().toString());
		list.performItemClick(null, 1, 1);
		DocumentDetailAct detail = next(docs, DocumentDetailAct.class);
		// Two pager pages follow from moy_file_pages "2", and the index starts at 1 of 2.
		assertEquals(2, ((ViewPager) detail.findViewById(R.id.mPager)).getAdapter().getCount());
		assertEquals("1/2", ((TextView) detail.findViewById(R.id.index_text)).getText().toString());
		assertEquals("期末复习", ((TextView) detail.findViewById(R.id.note_text)).getText().toString());
		// The first page's image URL must appear among the server's calls.
		waitUntil(() -> Server.calls().contains("media.example/docs/7/res/img/doc_1.jpg"));
	}

	@Test
	public void searchingTopicsFindsTheTitleAndNotTheOthers() throws Exception {
		// Two topics, one whose title contains the search text and one that does not; only the
		// first may come back.
		topic("春游通知");
		topic("期中考试安排");
		current(student);
		TopicAct topics = Robolectric.buildActivity(TopicAct.class).setup().get();
		topics.findViewById(R.id.search_button).performClick();
		SearchAct search = next(topics, SearchAct.class);
		((EditText) search.findViewById(R.id.searchInput)).setText("春游");
		search.findViewById(R.id.searchButton).performClick();
		SearchResultAct result = next(search, SearchResultAct.class);
		ListView list = result.findViewById(R.id.listview);
		waitUntil(() -> items(list).size() == 1);
		assertEquals("春游通知", ((TopicMdl) items(list).get(0)).getMoy_subject_title());
	}

	// ---- helpers

	private JSONObject topic(String title) throws Exception {
		synchronized (State.class) {
			JSONObject t = new JSONObject().put("moy_subject_id", State.id()).put("moy_subject_title", title)
					.put("moy_class_id", cls.getString("class_id")).put("moy_user_id", teacher.getString("user_id"))
					.put("moy_subject_isall", "1").put("moy_subject_privacy", "0").put("moy_subject_com_count", "0").put("post_time", "2026-12-02 09:00:00");
			State.table("topics").add(t);
			return t;
		}
	}

	private void member(JSONObject user, String qx) throws Exception {
		State.table("members").add(new JSONObject().put("class_id", cls.getString("class_id"))
				.put("user_id", user.getString("user_id")).put("qx", qx));
	}

	/** logged in with cls as the current class, as the home list leaves it */
	private void current(JSONObject user) throws Exception {
		loginAs(user);
		// The Person saved under "user_info" is read back and made the application's person, and
		// the class info below is set on it.
		MYApplication.getInstance().setPerson((Person) PrefsUtil.getObject(app(), "user_info"));
		ClassInfoMdl ci = new ClassInfoMdl();
		ci.decode(new JSONObject().put("class_id", cls.getString("class_id")).put("class_name", cls.getString("class_name"))
				.put("moy_user_creater_id", cls.getString("moy_user_creater_id"))
				.put("qx", State.where("members", "user_id", user.getString("user_id")).get(0).getString("qx")).toString());
		MYApplication.getInstance().getPerson().setClassInfo(ci);
	}

	/**
	 * Encodes an 8 by 8 ARGB bitmap as PNG at quality 100, giving bytes that decode as an image.
	 */
	private static byte[] png() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
