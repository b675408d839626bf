/*
 * Backend replacement, op user_busi: log in, register with an SMS code, reset a forgotten
 * password, the user's avatar.
 * Tables:
 *   "users"  {user_id, user_name, user_img (absolute URL or ""), mobile, password} (the fields the tests'
 *            AppTestBase.storedUser writes; other ops may add fields to a row)
 *   "sms"    the SMS outbox (no gateway exists): {mobile, text, code, purpose "reg"|"pwd"}, newest last;
 *            each message is also printed as "server: SMS to <mobile>: <text>".
 *   "findpwd" password-reset sessions {findpwd_id, mobile, code, verified (boolean)}
 * The profile and settings calls (getUserInfo2014 ... editUserMotto) are answered by server.Profile.
 */
package server.ops;

import java.util.Base64;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

import server.Req;
import server.Res;
import server.Profile;
import server.Server;
import server.State;

public final class user_busi {

	private static final Random RANDOM = new Random();

	private user_busi() {
	}

	/** login: uname (mobile), password; code 1 = no such account, 2 = wrong password, 200 + info{user_id,user_name,user_img} */
	public static Object doLogin(Req r) throws Exception {
		JSONObject user = userByMobile(r.str("uname").trim());
		if (user == null) {
			return Res.fail(1, "账号不存在");
		}
		if (!user.getString("password").equals(r.str("password"))) {
			return Res.fail(2, "密码错误");
		}
		return Res.ok(new JSONObject().put("user_id", user.getString("user_id"))
				.put("user_name", user.getString("user_name")).put("user_img", user.optString("user_img")));
	}

	/** registration code: {status:"OK", code:"<the code>", status_desc}; a taken or malformed mobile fails */
	public static Object sendRegCodeToMobile(Req r) throws Exception {
		String mobile = r.str("mobile").trim();
		if (!mobile.matches("1\\d{10}")) {
			return Res.fail(5, "手机号格式不正确");
		}
		if (userByMobile(mobile) != null) {
			return Res.fail(5, "该手机号已注册");
		}
		String code = sendCode(mobile, "reg");
		JSONObject out = new JSONObject();
		out.put("status", "OK");
		out.put("code", code);
		out.put("status_desc", "验证码已发送");
		return out;
	}

	/** regArr{user_first_name,user_password,user_password_re,user_mobile,uname,mobile_code}: creates the user */
	public static Object doReg2013(Req r) throws Exception {
		JSONObject reg = r.obj("regArr");
		String mobile = reg.optString("user_mobile", reg.optString("uname")).trim();
		String pwd = reg.optString("user_password");
		String name = reg.optString("user_first_name").trim();
		JSONObject sms = lastCode(mobile, "reg");
		if (sms == null || !sms.getString("code").equals(reg.optString("mobile_code").trim())) {
			return Res.fail(5, "验证码错误");
		}
		if (userByMobile(mobile) != null) {
			return Res.fail(5, "该手机号已注册");
		}
		if (!pwd.equals(reg.optString("user_password_re"))) {
			return Res.fail(5, "两次输入的密码不一致");
		}
		if (pwd.length() < 6 || pwd.length() > 20) {
			return Res.fail(5, "密码长度为6-20位");
		}
		if (name.isEmpty()) {
			return Res.fail(5, "请输入姓名");
		}
		JSONObject user = new JSONObject().put("user_id", State.id()).put("user_name", name).put("user_img", "")
				.put("mobile", mobile).put("password", pwd);
		State.table("users").add(user);
		State.table("sms").remove(sms);
		return Res.ok(new JSONObject().put("moy_user_id", user.getString("user_id")));
	}

	/** opens a reset session for a registered mobile and sends its code: info{findpwd_id} */
	public static Object sendPasswordCode(Req r) throws Exception {
		String mobile = r.str("mobile").trim();
		if (userByMobile(mobile) == null) {
			return Res.fail(1, "该手机号尚未注册");
		}
		JSONObject session = new JSONObject().put("findpwd_id", State.id()).put("mobile", mobile)
				.put("code", sendCode(mobile, "pwd")).put("verified", false);
		State.table("findpwd").add(session);
		return Res.ok(new JSONObject().put("findpwd_id", session.getString("findpwd_id")));
	}

	/** findpwd_id, authcode: marks the session verified when the code is its code */
	public static Object checkAuthcodeMobile(Req r) throws Exception {
		JSONObject session = State.find("findpwd", "findpwd_id", r.str("findpwd_id"));
		if (session == null) {
			return Res.fail(5, "请重新获取验证码");
		}
		if (!session.getString("code").equals(r.str("authcode").trim())) {
			return Res.fail(5, "验证码错误");
		}
		session.put("verified", true);
		return Res.ok(new JSONObject().put("findpwd_id", session.getString("findpwd_id")));
	}

	/** person_uname (mobile), password_new, findpwd_id: sets the password once the session is verified */
	public static Object resetpassword(Req r) throws Exception {
		JSONObject session = State.find("findpwd", "findpwd_id", r.str("findpwd_id"));
		String mobile = r.str("person_uname").trim();
		String pwd = r.str("password_new");
		if (session == null || !session.getBoolean("verified") || !session.getString("mobile").equals(mobile)) {
			return Res.fail(5, "验证已失效，请重新获取验证码");
		}
		if (pwd.length() < 6 || pwd.length() > 20) {
			return Res.fail(5, "密码长度为6-20位");
		}
		userByMobile(mobile).put("password", pwd);
		State.table("findpwd").remove(session);
		return Res.ok(new JSONObject());
	}

	/** moy_user_id, imgcode (base64 JPEG): stores the avatar; {status:"OK", info{imgurl}} */
	public static Object addimg(Req r) throws Exception {
		JSONObject user = State.find("users", "user_id", r.str("moy_user_id"));
		if (user == null) {
			return Res.fail(1, "用户不存在");
		}
		byte[] jpeg;
		try {
			jpeg = Base64.getMimeDecoder().decode(r.str("imgcode"));
		} catch (IllegalArgumentException e) {
			jpeg = new byte[0];
		}
		if (jpeg.length < 3 || (jpeg[0] & 0xff) != 0xFF || (jpeg[1] & 0xff) != 0xD8) {
			return Res.fail(5, "图片格式不正确");
		}
		String url = Server.putFile(Server.url("media.example", "/avatar/" + user.getString("user_id") + "_" + State.id() + ".jpg"), jpeg);
		user.put("user_img", url);
		return Res.ok(new JSONObject().put("imgurl", url));
	}

	// profile and settings (server.Profile)
	public static Object getUserInfo2014(Req r) throws Exception {
		return Profile.detail(r);
	}

	public static Object updateInfo2014(Req r) throws Exception {
		return Profile.update(r);
	}

	public static Object getMyAuth(Req r) throws Exception {
		return Profile.auth(r);
	}

	public static Object getMyClassPrivacyList(Req r) throws Exception {
		return Profile.privacyList(r);
	}

	public static Object setMyPrivacyM(Req r) throws Exception {
		return Profile.setPrivacy(r);
	}

	public static Object doPasswordUpdate(Req r) throws Exception {
		return Profile.changePassword(r);
	}

	public static Object editUserMotto(Req r) throws Exception {
		return Profile.motto(r);
	}

	private static JSONObject userByMobile(String mobile) {
		return mobile.isEmpty() ? null : State.find("users", "mobile", mobile);
	}

	private static String sendCode(String mobile, String purpose) throws Exception {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		String text = "您的验证码是" + code + "，请勿告诉他人。【多塔】";
		State.table("sms").add(new JSONObject().put("mobile", mobile).put("text", text).put("code", code).put("purpose", purpose));
		System.out.println("server: SMS to " + mobile + ": " + text);
		return code;
	}

	private static JSONObject lastCode(String mobile, String purpose) {
		List<JSONObject> sms = State.where("sms", "mobile", mobile);
		for (int i = sms.size() - 1; i >= 0; i--) {
			if (purpose.equals(sms.get(i).optString("purpose"))) {
				return sms.get(i);
			}
		}
		return null;
	}
}
