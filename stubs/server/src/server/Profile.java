/*
 * Backend replacement: the profile and settings calls (getUserInfo2014, updateInfo2014, getMyAuth,
 * getMyClassPrivacyList, setMyPrivacyM, doPasswordUpdate, editUserMotto; 4.12 addFeedBack_yd). The op classes
 * (ops/user_busi, ops/feedback_all) hand these calls over to here.
 * Data:
 *   "users" rows (see ops/user_busi) also hold the profile: moy_user_motto, moy_user_intro, regionid,
 *           moy_user_email, moy_user_wechat, moy_user_qq, moy_user_company_name, moy_user_zw_name,
 *           moy_user_company_department, tradeid, totalid, supply, demand, email_verified (boolean),
 *           education (array of {moy_education_id, moy_education_school, moy_education_professional_type,
 *           moy_education_major, moy_education_start, moy_education_end}); absent = empty.
 *   "privacy"  {user_id, class_id, privacy_type "0" (contact details hidden from the class) | "100" (shown)};
 *              no row = shown.
 *   "members"  {class_id, user_id} and "classes" {class_id, class_name, class_img} are the class ops' tables.
 *   "feedback" {user_id, user_name, title, content, phone, email}, newest last.
 */
package server;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Profile {

	private static final String[] CONTACT = { "moy_user_email", "moy_user_wechat", "moy_user_qq" };
	private static final String[] COMPANY = { "moy_user_company_name", "moy_user_zw_name", "moy_user_company_department",
			"tradeid", "totalid" };

	private Profile() {
	}

	/** user_id (target), conditionArr{current_user_id, current_class_id?}: PersonDetail as the viewer may see it */
	public static Object detail(Req r) throws Exception {
		JSONObject u = State.find("users", "user_id", r.str("user_id"));
		if (u == null) {
			return Res.fail(1, "用户不存在");
		}
		JSONObject cond = r.obj("conditionArr");
		boolean hidden = hidesContact(u.getString("user_id"), cond.optString("current_user_id"),
				cond.optString("current_class_id"));
		JSONObject basic = new JSONObject().put("moy_user_id", u.getString("user_id"))
				.put("moy_user_name", u.optString("user_name")).put("moy_user_motto", u.optString("moy_user_motto"))
				.put("moy_user_img_normal", u.optString("user_img")).put("regionid", u.optString("regionid"))
				.put("moy_user_intro", u.optString("moy_user_intro"))
				.put("moy_user_first_name_1", u.optString("user_name").isEmpty() ? "" : u.optString("user_name").substring(0, 1));
		JSONObject contact = new JSONObject().put("moy_user_mobile", hidden ? "" : u.optString("mobile"));
		for (String k : CONTACT) {
			contact.put(k, hidden ? "" : u.optString(k));
		}
		JSONObject company = new JSONObject();
		for (String k : COMPANY) {
			company.put(k, u.optString(k));
		}
		JSONObject info = new JSONObject().put("basic", basic).put("contact", contact).put("company", company)
				.put("supply", new JSONObject().put("moy_demand_supply_id", u.getString("user_id") + "10")
						.put("moy_demand_supply", u.optString("supply")))
				.put("demand", new JSONObject().put("moy_demand_supply_id", u.getString("user_id") + "20")
						.put("moy_demand_supply", u.optString("demand")))
				.put("education", u.optJSONArray("education") == null ? new JSONArray() : u.getJSONArray("education"));
		return Res.ok(info);
	}

	/**
	 * The viewer is another member of a class in which the target hides his contact details (classId "" = any
	 * class). Other ops that show a member's contact details (member lists) ask the same.
	 */
	public static boolean hidesContact(String target, String viewer, String classId) {
		if (viewer.equals(target)) {
			return false;
		}
		for (JSONObject p : State.where("privacy", "user_id", target)) {
			String c = p.optString("class_id");
			if ("0".equals(p.optString("privacy_type")) && (classId.isEmpty() || classId.equals(c)) && isMember(c, viewer)) {
				return true;
			}
		}
		return false;
	}

	private static boolean isMember(String classId, String userId) {
		for (JSONObject m : State.where("members", "class_id", classId)) {
			if (userId.equals(m.optString("user_id"))) {
				return true;
			}
		}
		return false;
	}

	/** user_id, updateInfoArr{basic?,contact?,company?,supply?,demand?,education?,del_education?}: only the sections sent */
	public static Object update(Req r) throws Exception {
		JSONObject u = State.find("users", "user_id", r.str("user_id"));
		if (u == null) {
			return Res.fail(1, "用户不存在");
		}
		JSONObject in = r.obj("updateInfoArr");
		JSONObject basic = in.optJSONObject("basic");
		if (basic != null) {
			String name = basic.optString("moy_user_name").trim();
			if (basic.has("moy_user_name") && name.isEmpty()) {
				return Res.fail(5, "姓名不能为空");
			}
			if (!name.isEmpty()) {
				u.put("user_name", name);
			}
			copy(basic, u, "moy_user_intro", "moy_user_motto");
			if (basic.has("user_xian")) {
				u.put("regionid", basic.optString("user_xian"));
			}
		}
		JSONObject contact = in.optJSONObject("contact");
		if (contact != null) {
			if (contact.has("moy_user_mobile") && !contact.optString("moy_user_mobile").isEmpty()) {
				u.put("mobile", contact.optString("moy_user_mobile"));
			}
			copy(contact, u, CONTACT);
		}
		JSONObject company = in.optJSONObject("company");
		if (company != null) {
			copy(company, u, COMPANY);
		}
		if (in.optJSONObject("supply") != null) {
			u.put("supply", in.getJSONObject("supply").optString("moy_demand_supply"));
		}
		if (in.optJSONObject("demand") != null) {
			u.put("demand", in.getJSONObject("demand").optString("moy_demand_supply"));
		}
		JSONArray edu = u.optJSONArray("education") == null ? new JSONArray() : u.getJSONArray("education");
		String del = "," + in.optString("del_education") + ",";
		JSONArray kept = new JSONArray();
		for (int i = 0; i < edu.length(); i++) {
			if (!del.contains("," + edu.getJSONObject(i).optString("moy_education_id") + ",")) {
				kept.put(edu.getJSONObject(i));
			}
		}
		JSONArray sent = in.optJSONArray("education");
		for (int i = 0; sent != null && i < sent.length(); i++) {
			JSONObject e = sent.getJSONObject(i);
			JSONObject row = null;
			for (int j = 0; j < kept.length(); j++) {
				if (!e.optString("moy_education_id").isEmpty()
						&& e.optString("moy_education_id").equals(kept.getJSONObject(j).optString("moy_education_id"))) {
					row = kept.getJSONObject(j);
				}
			}
			if (row == null) {
				row = new JSONObject().put("moy_education_id", State.id());
				kept.put(row);
			}
			copy(e, row, "moy_education_school", "moy_education_professional_type", "moy_education_major",
					"moy_education_start", "moy_education_end");
		}
		u.put("education", kept);
		return Res.ok(new JSONObject());
	}

	private static void copy(JSONObject from, JSONObject to, String... keys) throws Exception {
		for (String k : keys) {
			if (from.has(k)) {
				to.put(k, from.optString(k).trim());
			}
		}
	}

	/** uid, user_role: info{idcard,mobile,email}, 100 = verified (the mobile is verified by the registration code) */
	public static Object auth(Req r) throws Exception {
		JSONObject u = State.find("users", "user_id", r.str("uid"));
		if (u == null) {
			return Res.fail(1, "用户不存在");
		}
		return Res.ok(new JSONObject().put("idcard", 0).put("mobile", u.optString("mobile").isEmpty() ? 0 : 100)
				.put("email", u.optBoolean("email_verified") ? 100 : 0));
	}

	/** moy_user_id: one row per class of the user, privacy "2" = contact details hidden, "1" = shown */
	public static Object privacyList(Req r) throws Exception {
		String uid = r.str("moy_user_id");
		if (State.find("users", "user_id", uid) == null) {
			return Res.fail(1, "用户不存在");
		}
		JSONArray out = new JSONArray();
		for (JSONObject m : State.where("members", "user_id", uid)) {
			String cid = m.optString("class_id");
			JSONObject c = State.find("classes", "class_id", cid);
			JSONObject p = privacyRow(uid, cid);
			out.put(new JSONObject().put("moy_class_id", cid)
					.put("moy_class_name", c == null ? "" : c.optString("class_name", c.optString("moy_class_name")))
					.put("moy_class_img", c == null ? "" : c.optString("class_img", c.optString("moy_class_img")))
					.put("privacy", p != null && "0".equals(p.optString("privacy_type")) ? "2" : "1"));
		}
		return Res.ok(out);
	}

	/** moy_user_id, privacy_arr{"0":{moy_class_id,privacy_type "0"|"100"},...}: for classes of the user only */
	public static Object setPrivacy(Req r) throws Exception {
		String uid = r.str("moy_user_id");
		if (State.find("users", "user_id", uid) == null) {
			return Res.fail(1, "用户不存在");
		}
		JSONObject arr = r.obj("privacy_arr");
		for (Iterator<String> it = arr.keys(); it.hasNext();) {
			JSONObject item = arr.getJSONObject(it.next());
			String cid = item.optString("moy_class_id");
			String type = item.optString("privacy_type");
			if (!isMember(cid, uid) || !("0".equals(type) || "100".equals(type))) {
				return Res.fail(5, "设置失败");
			}
			JSONObject p = privacyRow(uid, cid);
			if (p == null) {
				p = new JSONObject().put("user_id", uid).put("class_id", cid);
				State.table("privacy").add(p);
			}
			p.put("privacy_type", type);
		}
		return Res.ok(new JSONObject());
	}

	private static JSONObject privacyRow(String uid, String cid) {
		for (JSONObject p : State.where("privacy", "user_id", uid)) {
			if (cid.equals(p.optString("class_id"))) {
				return p;
			}
		}
		return null;
	}

	/** moy_user_id, password_old, password_new: 1 = no such user, 2 = old password wrong */
	public static Object changePassword(Req r) throws Exception {
		JSONObject u = State.find("users", "user_id", r.str("moy_user_id"));
		if (u == null) {
			return Res.fail(1, "用户不存在");
		}
		if (!u.optString("password").equals(r.str("password_old"))) {
			return Res.fail(2, "原密码错误");
		}
		String pwd = r.str("password_new");
		if (pwd.length() < 6 || pwd.length() > 20) {
			return Res.fail(5, "密码长度为6-20位");
		}
		u.put("password", pwd);
		return Res.ok(new JSONObject());
	}

	/** moy_user_id, motto (at most 20 characters) */
	public static Object motto(Req r) throws Exception {
		JSONObject u = State.find("users", "user_id", r.str("moy_user_id"));
		if (u == null) {
			return Res.fail(1, "用户不存在");
		}
		String motto = r.str("motto").trim();
		if (motto.isEmpty() || motto.length() > 20) {
			return Res.fail(5, "签名为1-20个字");
		}
		u.put("moy_user_motto", motto);
		return Res.ok(new JSONObject());
	}

	/** conditionArr{skey,cu (user id),sname (user name),title,content,phone?|email?} */
	public static Object feedback(Req r) throws Exception {
		JSONObject c = r.obj("conditionArr");
		if (c.optString("content").trim().isEmpty()) {
			return Res.fail(5, "反馈内容不能为空");
		}
		State.table("feedback").add(new JSONObject().put("user_id", c.optString("cu")).put("user_name", c.optString("sname"))
				.put("title", c.optString("title")).put("content", c.optString("content"))
				.put("phone", c.optString("phone")).put("email", c.optString("email")));
		return Res.ok(new JSONObject());
	}
}
