/*
 * Drives login, registration with an SMS code and password reset end to end under Robolectric,
 * against the in-process server whose users, sms rows and call log are read through State and
 * Server. Screens are built with start, which records every controller in STARTED so
 * destroyScreens can take them down after each test. Each next screen is taken from the
 * application's started-activity queue by waitStarted and rebuilt from that intent. Server replies
 * arrive asynchronously, so every check first waits with waitUntil on a toast, a finishing flag, a
 * queued intent or a server table.
 */
package com.dortato.view.activity.loginAndRegist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortato.AppTestBase;
import com.dortato.R;
import com.dortato.controller.util.PrefsUtil;
import com.dortato.model.user.Person;
import com.dortato.view.activity.system.WebViewActivity;
import com.dortato.view.activity.main.MainAct;
import com.dortato.view.activity.user.RegUploadImgAct;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.Server;
import server.State;

/** Log in, register with an SMS code, reset a forgotten password: through the screens, against the server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

	/**
	 * Every flow uses this one number, so lastSms(MOBILE) picks the codes the screens under test
	 * asked for.
	 */
	private static final String MOBILE = "13800000001";
	/**
	 * Static because the static helper start fills it; cleared after each test so one test's
	 * screens are never torn down twice or leak into the next.
	 */
	private static final List<ActivityController<?>> STARTED = new ArrayList<ActivityController<?>>();

	@Test
	public void registeredUserLogsInToMain() {
		// The returned row supplies the user_id that the Person saved on the device must carry.
		JSONObject u = storedUser("张三", MOBILE, "secret1");
		LoginAct act = login(MOBILE, "secret1");
		// The screen finishes only after the asynchronous login reply is handled, so the MainAct
		// intent is already queued when nextStarted pops it.
		waitUntil(act::isFinishing);
		assertEquals(MainAct.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(MOBILE, PrefsUtil.getString(app(), "account", ""));
		Person p = (Person) PrefsUtil.getObject(app(), "user_info");
		assertEquals(u.optString("user_id"), p.getUser_id());
		assertEquals("张三", p.getUser_name());
		// the next login form starts filled in with the account
		assertEquals(MOBILE, edit(start(LoginAct.class, null), R.id.accountInput).getText().toString());
	}

	@Test
	public void wrongPasswordShowsMessageAndStays() {
		storedUser("张三", MOBILE, "secret1");
		LoginAct act = login(MOBILE, "secret2");
		// Waits for any toast at all, then checks its exact text, so a different message fails the
		// test instead of timing out.
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(app().getString(R.string.msg_login_failed_username_password_error), ShadowToast.getTextOfLatestToast());
		assertFalse(act.isFinishing());
		// A failed login must leave no Person saved on the device.
		assertNull(PrefsUtil.getObject(app(), "user_info"));
	}

	@Test
	public void registrationWithSmsCodeCreatesUserAndLogsIn() {
		// registNext has already submitted MOBILE, so an sms row for it exists here.
		RegistNextAct act = registNext();
		// the SMS reaches ShortMessageIntercept (manifest receiver), which hands its text to the screen
		app().sendBroadcast(smsReceived(lastSms(MOBILE).optString("text")));
		// The code field is filled asynchronously from the broadcast, so the test waits for any
		// text before comparing it.
		waitUntil(() -> row(act, R.id.codeRow).length() > 0);
		assertEquals(lastSms(MOBILE).optString("code"), row(act, R.id.codeRow).getText().toString());
		fillAndSubmit(act, "secret1", "李四");
		// waitStarted blocks until the submit's reply has queued the next screen.
		assertEquals(RegUploadImgAct.class.getName(), waitStarted().getComponent().getClassName());
		// The server row is checked directly, so the name and password must arrive exactly as
		// typed.
		JSONObject user = State.find("users", "mobile", MOBILE);
		assertEquals("李四", user.optString("user_name"));
		assertEquals("secret1", user.optString("password"));
		Person p = (Person) PrefsUtil.getObject(app(), "user_info");
		assertEquals(user.optString("user_id"), p.getUser_id());
		assertEquals(MOBILE, PrefsUtil.getString(app(), "account", ""));
	}

	@Test
	public void wrongSmsCodeIsRefused() {
		RegistNextAct act = registNext();
		// Appending a digit makes a code that cannot equal the one sent, for example 123456
		// becomes 1234569.
		row(act, R.id.codeRow).setText(lastSms(MOBILE).optString("code") + "9");
		fillAndSubmit(act, "secret1", "李四");
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// A refused code must create no user row.
		assertNull(State.find("users", "mobile", MOBILE));
	}

	@Test
	public void resetPasswordWorksOnNextLogin() {
		storedUser("张三", MOBILE, "oldpwd1");
		CheckAuthCodeAct check = checkAuthCode();
		edit(check, R.id.editView).setText(lastSms(MOBILE).optString("code"));
		check.findViewById(R.id.submitButton).performClick();
		// Built from the intent CheckAuthCodeAct queued, so whatever extras it passes reach the
		// reset screen.
		RestPwdAct rest = start(RestPwdAct.class, waitStarted());
		((EditText) rest.findViewById(R.id.rs_pwd_row_1).findViewById(R.id.layout_item_edit)).setText("newpwd1");
		((EditText) rest.findViewById(R.id.rs_pwd_row_2).findViewById(R.id.layout_item_edit)).setText("newpwd1");
		rest.findViewById(R.id.next_step).performClick();
		// A successful reset returns to LoginAct, and the success toast is shown by then.
		assertEquals(LoginAct.class.getName(), waitStarted().getComponent().getClassName());
		assertEquals(app().getString(R.string.toast_server_reset_pwd_success), ShadowToast.getTextOfLatestToast());
		LoginAct act = login(MOBILE, "newpwd1");
		waitUntil(act::isFinishing);
		assertEquals(MainAct.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void wrongResetCodeIsRefused() {
		storedUser("张三", MOBILE, "oldpwd1");
		CheckAuthCodeAct check = checkAuthCode();
		// A fixed seven-digit code the test expects never to match the code sent.
		edit(check, R.id.editView).setText("1234567");
		check.findViewById(R.id.submitButton).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// waitStarted already consumed the earlier intents, so the queue is empty unless the
		// refused submit started a screen.
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void resendUnlocksWhenCountdownEndsAndSendsNewCode() {
		storedUser("张三", MOBILE, "oldpwd1");
		CheckAuthCodeAct check = checkAuthCode();
		// The baseline includes the request made by RegistAct's submit, so later counts are
		// compared against it and not against zero.
		long sent = count("user_busi/sendPasswordCode");
		TextView resend = check.findViewById(R.id.resendView);
		resend.performClick(); // locked while counting
		assertEquals(sent, count("user_busi/sendPasswordCode"));
		// Cutting the countdown to one second lets it end within the wait; the field is written
		// directly on the running screen.
		check.countdownSeconds = 1;
		// A tag of "1" is treated as the unlocked state, and the label check that follows confirms
		// the resend text.
		waitUntil(() -> "1".equals(String.valueOf(resend.getTag())));
		assertEquals(app().getString(R.string.reset_auth_resend), resend.getText().toString());
		resend.performClick();
		waitUntil(() -> count("user_busi/sendPasswordCode") == sent + 1);
		// Two findpwd rows, one per request, mean the resend reached the server, so lastSms then
		// reads the new code.
		waitUntil(() -> State.table("findpwd").size() == 2);
		// the new code belongs to the new request, which the screen now sends
		edit(check, R.id.editView).setText(lastSms(MOBILE).optString("code"));
		check.findViewById(R.id.submitButton).performClick();
		assertEquals(RestPwdAct.class.getName(), waitStarted().getComponent().getClassName());
	}

	/**
	 * Returns right after the tap without waiting; each caller chooses what to wait on, a finish
	 * or a toast.
	 */
	private static LoginAct login(String mobile, String password) {
		LoginAct act = start(LoginAct.class, null);
		edit(act, R.id.accountInput).setText(mobile);
		edit(act, R.id.passwordInput).setText(password);
		act.findViewById(R.id.loginButton).performClick();
		return act;
	}

	/** LoginAct ▸ register ▸ RegistAct (mobile, terms accepted) ▸ RegistNextAct */
	private static RegistNextAct registNext() {
		// The register button's intent is consumed by waitStarted and rebuilt, because Robolectric
		// does not start queued screens by itself.
		start(LoginAct.class, null).findViewById(R.id.registButton).performClick();
		RegistAct reg = start(RegistAct.class, waitStarted());
		// the terms open in WebViewActivity, titled by the agreement's name
		reg.findViewById(R.id.agreementView).performClick();
		// The intent the agreement tap queued must be consumed here, or registNext's next
		// waitStarted would return it instead of RegistNextAct's.
		Activity terms = start(WebViewActivity.class, waitStarted());
		assertEquals(app().getString(R.string.photo_agree), ((TextView) terms.findViewById(R.id.txt_title)).getText().toString());
		edit(reg, R.id.editView).setText(MOBILE);
		reg.findViewById(R.id.submitButton).performClick();
		// Submitting the mobile sends the code request, so callers can read lastSms(MOBILE) right
		// away.
		return start(RegistNextAct.class, waitStarted());
	}

	/** LoginAct ▸ forgot ▸ RegistAct in reset mode ▸ CheckAuthCodeAct */
	private static CheckAuthCodeAct checkAuthCode() {
		// A different button from registNext's: the forgot-password entry opens the same RegistAct
		// in reset mode.
		start(LoginAct.class, null).findViewById(R.id.registerView).performClick();
		RegistAct reg = start(RegistAct.class, waitStarted());
		// The reset mode is recognised by checkLayout being INVISIBLE.
		assertEquals(View.INVISIBLE, reg.findViewById(R.id.checkLayout).getVisibility());
		edit(reg, R.id.editView).setText(MOBILE);
		reg.findViewById(R.id.submitButton).performClick();
		return start(CheckAuthCodeAct.class, waitStarted());
	}

	/**
	 * The password goes into both rows so the confirmation matches before next_step is tapped.
	 */
	private static void fillAndSubmit(RegistNextAct act, String password, String name) {
		row(act, R.id.pwdRow).setText(password);
		row(act, R.id.confirmPwdRow).setText(password);
		row(act, R.id.nameRow).setText(name);
		act.findViewById(R.id.next_step).performClick();
	}

	/**
	 * setup runs the screen through create, start and resume; a null intent gives the default
	 * launch intent.
	 */
	private static <T extends Activity> T start(Class<T> c, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
		STARTED.add(controller);
		return controller.get();
	}

	/** destroys the screens, which also stops CheckAuthCodeAct's countdown thread */
	@After
	public void destroyScreens() {
		// Each controller was resumed by setup, so pause, stop and destroy are called in that
		// order.
		for (ActivityController<?> c : STARTED) {
			c.pause().stop().destroy();
		}
		STARTED.clear();
	}

	private static EditText edit(Activity act, int id) {
		return act.findViewById(id);
	}

	/**
	 * Each form row is an included layout with its own editView, so the lookup goes through the
	 * row first; a direct findViewById(R.id.editView) would return the first row's field.
	 */
	private static EditText row(Activity act, int rowId) {
		return act.findViewById(rowId).findViewById(R.id.editView);
	}

	/**
	 * Pops the head of the queue, so each intent can be read only once.
	 */
	private static Intent nextStarted() {
		return shadowOf(app()).getNextStartedActivity();
	}

	private static Intent waitStarted() {
		// peek leaves the intent queued while waiting, and nextStarted then consumes it.
		waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
		return nextStarted();
	}

	private static long count(String call) {
		// Counts exact matches of the path in the server's call log, so repeated calls each add
		// one.
		return Server.calls().stream().filter(call::equals).count();
	}

	private static JSONObject lastSms(String mobile) {
		// Locks State.class like the other State access, so the server thread cannot add rows
		// during the read; the last row is the newest and throws if the mobile has none.
		synchronized (State.class) {
			List<JSONObject> sms = State.where("sms", "mobile", mobile);
			return sms.get(sms.size() - 1);
		}
	}

	/** android.provider.Telephony.SMS_RECEIVED with one GSM SMS-DELIVER PDU (UCS-2 text) from 10690000 */
	private static Intent smsReceived(String text) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0x00); // no SMSC
		pdu.write(0x04); // SMS-DELIVER
		pdu.write(8); // originating address: 8 digits, international
		pdu.write(0x81);
		for (int b : new int[] { 0x01, 0x96, 0x00, 0x00 }) { // "10690000" in swapped semi-octets
			pdu.write(b);
		}
		pdu.write(0x00); // PID
		pdu.write(0x08); // DCS: UCS-2
		for (int i = 0; i < 7; i++) { // time stamp
			pdu.write(0x10);
		}
		// With UCS-2 the user data is the text's UTF-16BE bytes, and the length octet counts
		// bytes, so a 6-character text gives 12.
		byte[] ud = text.getBytes(StandardCharsets.UTF_16BE);
		// write(int) keeps only the low eight bits, so the text's byte count must fit in one
		// octet.
		pdu.write(ud.length);
		pdu.write(ud, 0, ud.length);
		Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
		// Android reads SMS_RECEIVED through a "pdus" array of byte arrays together with a
		// "format" extra naming the PDU encoding.
		intent.putExtra("pdus", new Object[] { pdu.toByteArray() });
		intent.putExtra("format", "3gpp");
		return intent;
	}
}
