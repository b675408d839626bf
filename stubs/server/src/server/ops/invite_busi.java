/*
 * Backend replacement, op invite_busi: join a class, answer a notice, resolve an invite code,
 * invite members of another class or a phone number, share links.
 * Other areas add their funcs to this class. Uses the tables of class_busi, plus
 *   "invites"  {ci_code, class_id, inviter_id, idatetime}: invite codes (a class's own moy_class_code is accepted
 *              wherever an invite code is)
 */
package server.ops;

import org.json.JSONArray;
import org.json.JSONObject;

import server.Req;
import server.Res;
import server.State;

public final class invite_busi {

	private invite_busi() {
	}

	/**
	 * moy_user_id, moy_class_id, code, conditionarr: absent = by code (the code must name the class). An invite code
	 * joins at once; otherwise a class without approval is joined, and a class with approval gets a DO_APPLY notice
	 * for its creator.
	 */
	public static Object JoinClassforMobile(Req r) throws Exception {
		String userId = r.str("moy_user_id");
		String code = r.str("code").trim();
		JSONObject c = State.find("classes", "class_id", r.str("moy_class_id"));
		if (c == null) {
			c = classOfCode(code);
		}
		if (c == null || State.find("users", "user_id", userId) == null) {
			return Res.fail(5, "班级不存在");
		}
		String classId = c.getString("class_id");
		if (class_busi.isMember(classId, userId)) {
			return Res.fail(5, "你已是该班级成员");
		}
		boolean invited = false;
		if (!r.has("conditionarr")) {
			JSONObject coded = classOfCode(code);
			if (coded == null || !classId.equals(coded.getString("class_id"))) {
				return Res.fail(5, "邀请码无效");
			}
			invited = State.find("invites", "ci_code", code) != null;
		}
		if (invited || "0".equals(c.optString("moy_class_join_auth"))) {
			class_busi.addMember(classId, userId, class_busi.QX_MEMBER);
			return done("已加入班级");
		}
		for (JSONObject n : State.where("notices", "class_id", classId)) {
			if (class_busi.DO_APPLY.equals(n.optString("type")) && userId.equals(n.optString("moy_user_id"))
					&& n.optInt("hasread") == 0) {
				return Res.fail(5, "你已申请加入，请等待审核");
			}
		}
		class_busi.addNotice(class_busi.DO_APPLY, c.getString("moy_user_creater_id"), userId, c,
				c.getString("moy_class_code"), class_busi.userName(userId) + "申请加入" + c.getString("class_name"));
		return done("申请已发送，请等待审核");
	}

	/**
	 * notify_arr{notify_receive_id, cnsd_id, status 10 reject | 20 accept}: an accepted invite adds the receiver, an
	 * accepted application adds the applicant; the notice is marked read either way
	 */
	public static Object agreeApply(Req r) throws Exception {
		JSONObject arr = r.obj("notify_arr");
		JSONObject n = State.find("notices", "cnsd_id", arr.optString("cnsd_id"));
		if (n == null || !n.getString("notify_user_id").equals(arr.optString("notify_receive_id"))) {
			return Res.fail(5, "消息不存在");
		}
		if (n.optInt("hasread") != 0) {
			return Res.fail(5, "该消息已处理");
		}
		n.put("hasread", 1);
		if (arr.optInt("status") == 20) {
			String joiner = class_busi.BE_INVITE.equals(n.getString("type")) ? n.getString("notify_user_id")
					: n.getString("moy_user_id");
			if (State.find("classes", "class_id", n.getString("class_id")) == null) {
				return Res.fail(5, "班级不存在");
			}
			class_busi.addMember(n.getString("class_id"), joiner, class_busi.QX_MEMBER);
		}
		return done(arr.optInt("status") == 20 ? "已同意" : "已拒绝");
	}

	/** code: {code:200, info{moy_class_id, moy_class_name, moy_user_creater_name, idatetime}} */
	public static Object getMyinviteInfo(Req r) throws Exception {
		JSONObject c = classOfCode(r.str("code").trim());
		if (c == null) {
			return Res.fail(5, "邀请码无效");
		}
		return Res.ok(new JSONObject().put("moy_class_id", c.getString("class_id"))
				.put("moy_class_name", c.getString("class_name"))
				.put("moy_user_creater_name", class_busi.userName(c.getString("moy_user_creater_id")))
				.put("idatetime", c.optString("idatetime")));
	}

	/** user_role, user_id, act_type, act_type_id: the class invite link as plain text (server.ClassDetail) */
	public static Object getMyInviteLink(Req r) throws Exception {
		return server.ClassDetail.inviteLink(r);
	}

	/**
	 * moy_class_id, android, conditionArr{type "" (the class) | subject | course | photo | activity, val (photo: "id,id")}:
	 * {code:200, url, info{url}}, a public page of the class or of the items, which must belong to the class
	 */
	public static Object getShareUrl(Req r) throws Exception {
		String classId = r.str("moy_class_id");
		String type = r.obj("conditionArr").optString("type");
		String val = r.obj("conditionArr").optString("val");
		String[][] tables = { { "subject", "topics", "moy_subject_id" }, { "course", "courses", "moy_course_id" },
				{ "photo", "photos", "moy_photo_id" }, { "activity", "activities", "moy_activity_id" } };
		if (State.find("classes", "class_id", classId) == null) {
			return Res.fail(5, "班级不存在");
		}
		for (String[] t : tables) {
			for (String id : t[0].equals(type) ? val.split(",") : new String[0]) {
				JSONObject row = State.find(t[1], t[2], id.trim());
				if (row == null || !classId.equals(row.optString("moy_class_id", classId))) {
					return Res.fail(5, "分享的内容不存在");
				}
			}
		}
		String url = "http://www.campus.example/share?class=" + classId + (type.isEmpty() ? "" : "&" + type + "=" + val);
		return Res.ok(new JSONObject().put("url", url)).put("url", url);
	}

	/**
	 * class_id, invite_user_id (a member of the class), user_info{"0":{uname,user_id},...}: a BE_INVITE notice for each
	 * user who is not yet a member and has no unanswered invitation to the class
	 */
	public static Object doInviteforDortato(Req r) throws Exception {
		String inviter = r.str("invite_user_id");
		JSONObject c = State.find("classes", "class_id", r.str("class_id"));
		if (c == null || !class_busi.isMember(c.getString("class_id"), inviter)) {
			return Res.fail(5, "班级不存在");
		}
		String classId = c.getString("class_id");
		JSONArray users = r.arr("user_info");
		if (users.length() == 0) {
			return Res.fail(5, "请选择邀请的成员");
		}
		for (int i = 0; i < users.length(); i++) {
			String userId = users.getJSONObject(i).optString("user_id");
			if (State.find("users", "user_id", userId) == null || class_busi.isMember(classId, userId)
					|| pendingInvite(classId, userId)) {
				continue;
			}
			class_busi.addNotice(class_busi.BE_INVITE, userId, inviter, c, c.getString("moy_class_code"),
					class_busi.userName(inviter) + "邀请你加入" + c.getString("class_name"));
		}
		return done("邀请已发送");
	}

	/**
	 * class_id, mobile, user_id (the inviter), invite_name, conditionArr{action:1}. A new invite code for the class;
	 * info{invite{invite_msg, ci_code}}, invite_msg being the SMS text with the join link.
	 */
	public static Object doInviteforMobile(Req r) throws Exception {
		String inviter = r.str("user_id");
		String phone = r.str("mobile");
		JSONObject c = State.find("classes", "class_id", r.str("class_id"));
		if (c == null || !class_busi.isMember(c.getString("class_id"), inviter)) {
			return Res.fail(5, "班级不存在");
		}
		if (!phone.replace("+", "").matches("[0-9]{5,}")) {
			return Res.fail(5, "手机号码不正确");
		}
		JSONObject invite = new JSONObject().put("ci_code", "M" + State.id()).put("class_id", c.getString("class_id"))
				.put("inviter_id", inviter).put("mobile", phone).put("idatetime", class_busi.now());
		State.table("invites").add(invite);
		String msg = class_busi.userName(inviter) + "邀请你加入班级" + c.getString("class_name")
				+ "，点击加入：http://www.campus.example/j?code=" + invite.getString("ci_code");
		return Res.ok(new JSONObject().put("invite",
				new JSONObject().put("invite_msg", msg).put("ci_code", invite.getString("ci_code"))));
	}

	private static boolean pendingInvite(String classId, String userId) {
		for (JSONObject n : State.where("notices", "class_id", classId)) {
			if (class_busi.BE_INVITE.equals(n.optString("type")) && userId.equals(n.optString("notify_user_id"))
					&& n.optInt("hasread") == 0) {
				return true;
			}
		}
		return false;
	}

	/** the class an invite code or class code names, or null */
	static JSONObject classOfCode(String code) {
		if (code.isEmpty()) {
			return null;
		}
		JSONObject invite = State.find("invites", "ci_code", code);
		return State.find("classes", invite == null ? "moy_class_code" : "class_id",
				invite == null ? code : invite.optString("class_id"));
	}

	private static JSONObject done(String desc) throws Exception {
		JSONObject out = Res.ok(new JSONObject());
		out.put("status_desc", desc);
		return out;
	}
}
