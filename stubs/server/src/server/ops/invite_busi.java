/*
 * Backend replacement, op invite_busi (notes/api.md 4.3): join a class, answer a notice, resolve an invite code.
 * Other areas add their funcs to this class. Uses the tables of class_busi, plus
 *   "invites"  {ci_code, class_id, inviter_id, idatetime}: invite codes (a class's own moy_class_code is accepted
 *              wherever an invite code is)
 */
package server.ops;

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
