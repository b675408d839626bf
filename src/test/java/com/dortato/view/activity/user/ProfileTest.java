/*
 * Robolectric tests of the profile screens against the server State: the profile, its editor and
 * region lookup, supply and demand, privacy, password change with a following login, and the
 * motto. Each test first stores users and uses `as` to set the app's current Person without a
 * login request. It then drives the screens and checks both the views and the stored JSONObject.
 * Because assertions read the same object that storedUser returned, the server's writes show up in
 * it directly. profileOf, editorOf and joinClass build the shared paths: open a profile, reach the
 * editor through the more menu, and make users classmates.
 */
package com.dortato.view.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dortato.AppTestBase;
import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.DatabaseInstaller;
import com.dortato.model.main.memeber.NewMemeberItem;
import com.dortato.model.user.Person;
import com.dortato.view.activity.loginAndRegist.LoginAct;
import com.dortato.view.activity.main.MainAct;
import com.dortato.view.activity.system.SearchInfoAct;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** The profile screen, its editor, privacy, password and motto, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTestBase {

	/** a user with a filled profile (the editor asks for a valid email and one complete education entry) */
	private static JSONObject member(String name, String mobile) throws Exception {
		// The returned object is the one tests read back after the screens save.
		JSONObject u = storedUser(name, mobile, "secret1");
		// State.id() and the additions to the user are done under the State.class lock.
		synchronized (State.class) {
			u.put("moy_user_company_name", name + "的公司").put("moy_user_email", mobile + "@mail.example")
					.put("education", new JSONArray().put(new JSONObject().put("moy_education_id", State.id())
							.put("moy_education_school", "北方大学").put("moy_education_start", "2010-09-01")
							.put("moy_education_end", "2014-07-01")));
		}
		return u;
	}

	/**
	 * Only id, name and account (from "mobile") are set on the Person. Calling it again switches
	 * the viewer, as the privacy test does with a second user.
	 */
	private static void as(JSONObject u) {
		Person p = new Person();
		p.setUser_id(u.optString("user_id"));
		p.setUser_name(u.optString("user_name"));
		p.setUser_account(u.optString("mobile"));
		MYApplication.getInstance().setPerson(p);
	}

	/**
	 * Extras may be null; setup() runs the activity through create, start and resume.
	 */
	private static <T extends Activity> T open(Class<T> c, Bundle extras) {
		Intent i = new Intent(app(), c);
		if (extras != null) {
			i.putExtras(extras);
		}
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/**
	 * Only the id and name go in the "data" extra; the rest is loaded from the server. The test
	 * treats the progress view turning GONE as the load being done.
	 */
	private static NewUserInfoAct profileOf(JSONObject u) {
		NewMemeberItem m = new NewMemeberItem();
		m.setUserId(u.optString("user_id"));
		m.setUserName(u.optString("user_name"));
		Bundle b = new Bundle();
		b.putSerializable("data", m);
		final NewUserInfoAct act = open(NewUserInfoAct.class, b);
		waitUntil(() -> act.findViewById(R.id.progress).getVisibility() == View.GONE);
		return act;
	}

	/** the editor, from the more menu's "edit" row of my own profile */
	private static NewEditUserInfoAct editorOf(NewUserInfoAct profile) {
		// The more button is visible only after the profile has loaded, so clicking earlier would
		// do nothing.
		waitUntil(() -> profile.findViewById(R.id.iv_more_show).getVisibility() == View.VISIBLE);
		profile.findViewById(R.id.iv_more_show).performClick();
		// The popup comes from Robolectric's latest popup window. The label of row 0 is checked
		// before clicking it, so a reordered menu fails here instead of opening another screen.
		ListView menu = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.view_more_popwindow_menu_list);
		assertEquals("编辑资料", ((TextView) menu.getAdapter().getView(0, null, menu)
				.findViewById(R.id.view_more_popwindow_item_name)).getText().toString());
		shadowOf(menu).performItemClick(0);
		return next(profile, NewEditUserInfoAct.class);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Creates one class with a fresh id and adds a members row for each user given, so all of them
	 * become classmates.
	 */
	private static void joinClass(JSONObject... users) throws Exception {
		synchronized (State.class) {
			String cid = State.id();
			State.table("classes").add(new JSONObject().put("class_id", cid).put("class_name", "三年二班"));
			for (JSONObject u : users) {
				State.table("members").add(new JSONObject().put("class_id", cid).put("user_id", u.getString("user_id")));
			}
		}
	}

	@Test
	public void editedFieldShowsOnMyProfile() throws Exception {
		JSONObject me = member("张三", "13800000001");
		as(me);
		NewUserInfoAct profile = profileOf(me);
		waitUntil(() -> profile.findViewById(R.id.iv_more_show).getVisibility() == View.VISIBLE);
		assertEquals("张三的公司", text(profile, R.id.tv_company_name_show));
		assertEquals("13800000001", text(profile, R.id.tv_phone_number));

		NewEditUserInfoAct edit = editorOf(profile);
		// The first tab of the editor holds the job fields; job_item1's value field is the company
		// name, as the assertion after saving confirms.
		View job = ((android.view.ViewGroup) edit.findViewById(R.id.tabContainer)).getChildAt(0);
		EditText company = (EditText) job.findViewById(R.id.job_item1).findViewById(R.id.txt_item1_value);
		company.setText("南方科技");
		edit.findViewById(R.id.saveView).performClick();
		waitUntil(edit::isFinishing);

		// The profile refreshes after the editor closes, so the test polls its text.
		waitUntil(() -> "南方科技".equals(text(profile, R.id.tv_company_name_show)));
		assertEquals("南方科技", me.getString("moy_user_company_name"));
		// Saving one field must not drop the education entry that member() stored.
		assertEquals("北方大学", me.getJSONArray("education").getJSONObject(0).getString("moy_education_school"));
	}

	@Test
	public void regionLookupKeepsItsCursorsAndBackShowsTheListItOpenedWith() throws Exception {
		JSONObject me = member("张三", "13800000001");
		as(me);
		NewEditUserInfoAct edit = editorOf(profileOf(me));
		// The region data comes from the installed database, so it is copied before the lookup
		// opens.
		new DatabaseInstaller(app()).copyDatabase(); // as the start installs it
		edit.findViewById(R.id.regionView).performClick();
		Intent lookup = shadowOf(edit).getNextStartedActivityForResult().intent;
		// a province with districts: the cursors the activity requeries when the user comes back stay open
		SearchInfoAct regions = Robolectric.buildActivity(SearchInfoAct.class, lookup).setup().get();
		ListView list = regions.findViewById(R.id.lst_address);
		// Clicking a row at the top level descends one level; the list's tag holds the level, 0 at
		// the start.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals(1, list.getTag());
		// Managed cursors are requeried when the user returns, so none may be closed by the level
		// change.
		for (Cursor managed : shadowOf(regions).getManagedCursors()) {
			assertFalse(managed.isClosed());
		}
		// Clicking a row at level 1 ends the lookup and returns that region's code as "Value".
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals("11001", shadowOf(regions).getResultIntent().getStringExtra("Value"));

		// opened under a province: Back from a level below shows the province's list again
		SearchInfoAct cities = Robolectric.buildActivity(SearchInfoAct.class, new Intent(lookup).putExtra("ItemPid", "110")).setup().get();
		ListView rows = cities.findViewById(R.id.lst_address);
		// The name of row 1 is recorded before descending, to compare once Back has returned.
		String second = selfName(rows, 1);
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		assertEquals(1, rows.getTag());
		// Back at level 1 goes up to level 0 and shows the starting list again instead of closing
		// the screen.
		cities.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, rows.getTag());
		assertEquals(second, selfName(rows, 1));
		for (Cursor managed : shadowOf(cities).getManagedCursors()) {
			assertFalse(managed.isClosed());
		}
	}

	/**
	 * Adapter items are Cursors positioned at their row, so the selfName column is read straight
	 * from the item.
	 */
	private static String selfName(ListView rows, int position) {
		Cursor row = (Cursor) rows.getAdapter().getItem(position);
		return row.getString(row.getColumnIndex("selfName"));
	}

	@Test
	public void supplyAndDemandWrittenOnMyProfileAreStored() throws Exception {
		JSONObject me = member("张三", "13800000001");
		as(me);
		NewUserInfoAct profile = profileOf(me);
		profile.findViewById(R.id.supply_container).performClick();
		// The supply row opens a dialog with an et_value field and a confirm button.
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_value)).setText("提供编程辅导");
		dialog.findViewById(R.id.btn_confirm).performClick();
		// The profile text is checked only after the server has stored the value.
		waitUntil(() -> "提供编程辅导".equals(me.optString("supply")));
		assertEquals("提供编程辅导", text(profile, R.id.tv_supply_content));
		profile.findViewById(R.id.demand_container).performClick();
		android.app.Dialog second = ShadowDialog.getLatestDialog();
		((EditText) second.findViewById(R.id.et_value)).setText("寻找实习机会");
		second.findViewById(R.id.btn_confirm).performClick();
		waitUntil(() -> "寻找实习机会".equals(me.optString("demand")));
		// Saving demand afterwards keeps supply and the company name, so each save touches only
		// its own field.
		assertEquals("提供编程辅导", me.optString("supply"));
		assertEquals("张三的公司", me.getString("moy_user_company_name"));
	}

	@Test
	public void privacyHidesContactFromClassmates() throws Exception {
		JSONObject me = member("张三", "13800000001");
		JSONObject other = member("李四", "13800000002");
		joinClass(me, other);
		as(me);
		PrivacyPrtAct privacy = open(PrivacyPrtAct.class, null);
		ListView list = privacy.findViewById(R.id.lv_activities);
		// The list loads asynchronously and should hold exactly the one class made by joinClass.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		shadowOf(list).performItemClick(0);
		// The privacy choice is saved on Back, so the stored row is checked only after the screen
		// finishes.
		privacy.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitUntil(privacy::isFinishing);
		assertEquals("0", State.table("privacy").get(0).getString("privacy_type"));

		// Seen by the classmate, the company stays visible while phone and email show their
		// placeholder strings.
		as(other);
		NewUserInfoAct seen = profileOf(me);
		assertEquals("张三的公司", text(seen, R.id.tv_company_name_show));
		assertEquals(seen.getString(R.string.Not_provide), text(seen, R.id.tv_phone_number));
		assertEquals(seen.getString(R.string.none_email), text(seen, R.id.tv_email));
	}

	@Test
	public void changedPasswordWorksOnNextLogin() throws Exception {
		JSONObject me = member("张三", "13800000001");
		as(me);
		ChangePwdAct act = open(ChangePwdAct.class, null);
		((EditText) act.findViewById(R.id.oldPwdInput)).setText("secret1");
		((EditText) act.findViewById(R.id.newPwdInput)).setText("newpass2");
		((EditText) act.findViewById(R.id.confirmPwdInput)).setText("newpass2");
		act.findViewById(R.id.submitButton).performClick();
		// The success toast shows that the server holds the new password before the login is
		// tried.
		waitUntil(() -> act.getString(R.string.change_pwd_success).equals(ShadowToast.getTextOfLatestToast()));

		LoginAct login = open(LoginAct.class, null);
		((EditText) login.findViewById(R.id.accountInput)).setText("13800000001");
		((EditText) login.findViewById(R.id.passwordInput)).setText("newpass2");
		login.findViewById(R.id.loginButton).performClick();
		// A successful login is recognised by MainAct being the next activity started.
		waitUntil(() -> {
			Intent i = shadowOf(login).peekNextStartedActivity();
			return i != null && MainAct.class.getName().equals(i.getComponent().getClassName());
		});
	}

	@Test
	public void wrongOldPasswordIsRefused() throws Exception {
		JSONObject me = member("张三", "13800000001");
		as(me);
		ChangePwdAct act = open(ChangePwdAct.class, null);
		((EditText) act.findViewById(R.id.oldPwdInput)).setText("wrong11");
		((EditText) act.findViewById(R.id.newPwdInput)).setText("newpass2");
		((EditText) act.findViewById(R.id.confirmPwdInput)).setText("newpass2");
		act.findViewById(R.id.submitButton).performClick();
		waitUntil(() -> act.getString(R.string.setup_oldpassword_is_wrong).equals(ShadowToast.getTextOfLatestToast()));
		// A wrong old password leaves the stored password unchanged.
		assertEquals("secret1", me.getString("password"));
	}

	@Test
	public void newUsersFirstMottoSetFromMyProfileShowsThere() throws Exception {
		// storedUser is used instead of member, so this user has no motto yet and the motto row is
		// still shown for setting it.
		JSONObject me = storedUser("张三", "13800000001", "secret1");
		as(me);
		NewUserInfoAct profile = profileOf(me);
		assertEquals(View.VISIBLE, profile.findViewById(R.id.tv_company).getVisibility());
		profile.findViewById(R.id.tv_company).performClick();
		EditMotoAct motto = next(profile, EditMotoAct.class);
		((EditText) motto.findViewById(R.id.mottoInput)).setText("天天向上");
		motto.findViewById(R.id.saveView).performClick();
		waitUntil(motto::isFinishing);
		assertEquals(motto.getString(R.string.setting_success), ShadowToast.getTextOfLatestToast());
		assertEquals("天天向上", me.getString("moy_user_motto"));
		waitUntil(() -> "天天向上".equals(text(profile, R.id.tv_company)));
		// The app's Person gets the new motto too, not only the server.
		assertTrue(MYApplication.getInstance().getPerson().getMotto().equals("天天向上"));
	}
}
