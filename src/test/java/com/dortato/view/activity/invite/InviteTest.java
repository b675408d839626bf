/*
 * Drives the class invite and share flows under Robolectric against the in-process server:
 * inviting a member of another class, inviting a phone contact by SMS, and sharing a topic.
 * seedClass stores one class with the teacher as creator. Tests open the invite screen through
 * openInvite, which sets the teacher and class on the application's person and clicks the members
 * tab's invite header. They then follow each started screen with next and check both what the
 * screens start and the rows stored in State. Contacts stands in for the phone's contacts
 * provider, giving the contact screen a single person.
 */
package com.dortato.view.activity.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.dortato.AppTestBase;
import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.PrefsUtil;
import com.dortato.model.invite.LatestInviteMdl;
import com.dortato.model.main.ClassInfoMdl;
import com.dortato.model.main.TopicMdl;
import com.dortato.model.user.Person;
import com.dortato.view.activity.main.ClassDetailAct;
import com.dortato.view.activity.topic.TopicDetailAct;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.State;
import server.ops.class_busi;

/** Inviting people into a class and sharing its items, through the screens, against the server. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest extends AppTestBase {

	/**
	 * The creator of every class this file seeds; classRow reads its user_id.
	 */
	private JSONObject teacher;
	/**
	 * The class being invited into; current puts it on the application's person.
	 */
	private JSONObject cls;

	@Before
	public void seedClass() throws Exception {
		teacher = storedUser("王老师", "13800000001", "secret1");
		cls = classRow("三年二班");
		member(cls, teacher, class_busi.QX_CREATOR);
	}

	@Test
	public void invitingAMemberOfAnotherClassSendsAnInvitationTheySee() throws Exception {
		JSONObject li = storedUser("李四", "13800000003", "secret3");
		JSONObject other = classRow("四年一班");
		member(other, teacher, class_busi.QX_CREATOR);
		member(other, li, class_busi.QX_MEMBER);
		InviteAct invite = openInvite();
		((ListView) invite.findViewById(R.id.id_lv_invite)).performItemClick(null, 1, 1);
		GroupInviteAct groups = next(invite, GroupInviteAct.class);
		ListView classes = groups.findViewById(R.id.event_list);
		waitUntil(() -> items(classes).size() == 1); // the current class is not offered
		classes.performItemClick(null, 1, 1);
		InviteMemeberListAct pick = next(groups, InviteMemeberListAct.class);
		ListView people = pick.findViewById(R.id.id_pull_list_memeber);
		waitUntil(() -> items(people).size() == 1); // myself left out
		people.performItemClick(null, 0, 0);
		// Sends the invitation for the checked person; the picker finishes once it is done.
		pick.findViewById(R.id.tv_function).performClick();
		waitUntil(pick::isFinishing);

		// No current class is set here: the invitee only opens the latest invites screen.
		switchTo(li);
		LatestInviteAct latest = Robolectric.buildActivity(LatestInviteAct.class).setup().get();
		ListView list = latest.findViewById(R.id.id_lv_invite);
		waitUntil(() -> items(list).size() == 1);
		LatestInviteMdl notice = (LatestInviteMdl) items(list).get(0);
		// The notice names the inviting class by id, and its body holds the class name.
		assertEquals(cls.getString("class_id"), notice.getMoyClassId());
		assertTrue(notice.getMsgBody().contains("三年二班"));
	}

	@Test
	public void invitingAContactOpensTheSmsComposerWithTheJoinLink() throws Exception {
		// Registers the one-contact provider under the contacts authority, so the contact screen's
		// queries land on it.
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		InviteAct invite = openInvite();
		((ListView) invite.findViewById(R.id.id_lv_invite)).performItemClick(null, 0, 0);
		MaillistInviteAct contacts = next(invite, MaillistInviteAct.class);
		ListView list = contacts.findViewById(R.id.main_list);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.getAdapter().getView(0, null, list).findViewById(R.id.contact_add).performClick();
		waitUntil(() -> shadowOf(contacts).peekNextStartedActivity() != null);
		Intent sms = shadowOf(contacts).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The number stored as 139-0000-0009 reaches the SMS address with its dashes removed.
		assertEquals("smsto:13900000009", sms.getData().toString());
		// The invite row is found by that cleaned number and must record the class and the
		// inviter.
		JSONObject code = State.find("invites", "mobile", "13900000009");
		assertEquals(cls.getString("class_id"), code.getString("class_id"));
		assertEquals(teacher.getString("user_id"), code.getString("inviter_id"));
		// The SMS body must hold the join link ending in the stored ci_code.
		assertTrue(sms.getStringExtra("sms_body").contains("http://www.campus.example/j?code=" + code.getString("ci_code")));
	}

	@Test
	public void sharingATopicHandsItsTextAndLinkToTheShareSheet() throws Exception {
		JSONObject topic = new JSONObject().put("moy_subject_id", State.id()).put("moy_subject_title", "春游通知")
				.put("moy_class_id", cls.getString("class_id")).put("moy_user_id", teacher.getString("user_id"))
				.put("post_time", "2026-12-02 09:00:00");
		// Added without the State lock, unlike the other seeding helpers.
		State.table("topics").add(topic);
		current(teacher);
		new File(MYApplication.APP_DIR).mkdirs(); // made by the start (CopyDatabaseTask)
		TopicMdl mdl = new TopicMdl();
		mdl.decode(topic.toString());
		TopicDetailAct detail = Robolectric.buildActivity(TopicDetailAct.class,
				new Intent(app(), TopicDetailAct.class).putExtra("topicMdl", mdl)).setup().get();
		// Cleared so the wait below sees only the share that this click opens.
		UMSocialService.lastOpened = null;
		detail.findViewById(R.id.shareButton).performClick();
		waitUntil(() -> UMSocialService.lastOpened != null);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // the first platform
		// The chooser is started on the application, not on the detail activity.
		Intent chooser = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String url = UMSocialService.lastOpened.appWebSite;
		// The text sent is the share content, a space, then the shared URL.
		assertEquals(UMSocialService.lastOpened.shareContent + " " + url, send.getStringExtra(Intent.EXTRA_TEXT));
		// Opening the shared URL must return a page containing the topic title.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("春游通知"));
		}
	}

	/** the members tab's invite header of the class screen */
	private InviteAct openInvite() throws Exception {
		current(teacher);
		// The class screen is built after current, so it opens on cls as the teacher.
		ClassDetailAct act = Robolectric.buildActivity(ClassDetailAct.class).setup().get();
		((RadioButton) act.findViewById(R.id.memberTab)).setChecked(true);
		ListView members = act.findViewById(R.id.listview_sys_info);
		// The members list must have loaded before its invite header is clicked.
		waitUntil(() -> items(members).size() > 0);
		act.findViewById(R.id.ll_intive).performClick();
		return next(act, InviteAct.class);
	}

	/** the contacts provider of the phone: one contact */
	public static final class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Every query returns this same one-row cursor, whatever the uri, projection,
			// selection or sort; the other operations do nothing.
			MatrixCursor c = new MatrixCursor(new String[] { "_id", "display_name", "data1", "sort_key" });
			c.addRow(new Object[] { 1, "赵六", "139-0000-0009", "zhao liu" });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	// ---- helpers

	private JSONObject classRow(String name) throws Exception {
		synchronized (State.class) {
			// The class code is built from a State.id() value rather than fixed, for tests that
			// seed two classes.
			JSONObject c = new JSONObject().put("class_id", State.id()).put("class_name", name).put("class_intro", "")
					.put("moy_class_category", "10").put("moy_class_join_auth", "1").put("moy_class_search", "20")
					.put("moy_class_code", "1" + State.id()).put("moy_user_creater_id", teacher.getString("user_id"))
					.put("moy_class_img", "").put("idatetime", "2026-12-01 08:00:00");
			State.table("classes").add(c);
			return c;
		}
	}

	private static void member(JSONObject c, JSONObject user, String qx) throws Exception {
		// Adds a members row giving the user the given right in the given class.
		State.table("members").add(new JSONObject().put("class_id", c.getString("class_id"))
				.put("user_id", user.getString("user_id")).put("qx", qx));
	}

	/** logged in with cls as the current class, as the home list leaves it */
	private void current(JSONObject user) throws Exception {
		switchTo(user);
		ClassInfoMdl ci = new ClassInfoMdl();
		// The qx is always the creator right, whichever user is passed; this file calls it only
		// for the teacher.
		ci.decode(new JSONObject().put("class_id", cls.getString("class_id")).put("class_name", cls.getString("class_name"))
				.put("moy_user_creater_id", cls.getString("moy_user_creater_id")).put("qx", class_busi.QX_CREATOR).toString());
		MYApplication.getInstance().getPerson().setClassInfo(ci);
	}

	/** logged in as the user, as LoginAct leaves it */
	private static void switchTo(JSONObject user) {
		loginAs(user);
		// The Person saved under "user_info" is read back and made the application's person, so
		// screens asking MYApplication see this user.
		MYApplication.getInstance().setPerson((Person) PrefsUtil.getObject(app(), "user_info"));
	}
}
