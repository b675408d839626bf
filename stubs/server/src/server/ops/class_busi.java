/*
 * Backend replacement, op class_busi. Other areas add their funcs to this class.
 * Tables (shared with invite_busi):
 *   "classes"  {class_id, class_name, class_intro, moy_class_category, moy_class_join_auth "1" (approval) | "0",
 *               moy_class_search "10" (searchable, listed as public) | "20", moy_class_code, moy_user_creater_id,
 *               moy_class_img, idatetime}
 *   "members"  {class_id, user_id, qx (binary string)}
 *   "notices"  {cnsd_id, type (NOTIFY_P_DORTATO_SYS_CLASS_BE_INVITE | ..._CLASS_DO_APPLY | ..._CLASS_MEMBER_JOIN),
 *               notify_user_id (receiver), moy_user_id (other party), class_id, code, msg, sendtime, hasread 0|1}
 */
package server.ops;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import server.Push;
import server.Req;
import server.Res;
import server.State;

public final class class_busi {

	/** every qx bit the app tests: the creator's rights */
	public static final String QX_CREATOR = Integer.toBinaryString(1 | 2 | 8 | 16 | 32 | 128 | 512 | 2048);
	/** a plain member */
	public static final String QX_MEMBER = "0";

	static final String BE_INVITE = "NOTIFY_P_DORTATO_SYS_CLASS_BE_INVITE";
	static final String DO_APPLY = "NOTIFY_P_DORTATO_SYS_CLASS_DO_APPLY";

	private class_busi() {
	}

	/** my classes: moy_user_id; {code:200, info:[ClassInfo]} (not paged) */
	public static Object getMyClass2014(Req r) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject m : State.where("members", "user_id", r.str("moy_user_id"))) {
			JSONObject c = State.find("classes", "class_id", m.getString("class_id"));
			if (c != null) {
				out.put(classInfo(c, m.getString("qx")));
			}
		}
		return Res.ok(out);
	}

	/** user_id, infoArr{class_name,class_intro,moy_class_category,moy_class_join_auth,moy_class_search} */
	public static Object createClass(Req r) throws Exception {
		JSONObject info = r.obj("infoArr");
		String name = info.optString("class_name").trim();
		String userId = r.str("user_id");
		if (State.find("users", "user_id", userId) == null) {
			return Res.fail(5, "用户不存在");
		}
		if (name.isEmpty() || name.length() > 20) {
			return Res.fail(5, "班级名称为1-20个字");
		}
		JSONObject c = new JSONObject().put("class_id", State.id()).put("class_name", name)
				.put("class_intro", info.optString("class_intro"))
				.put("moy_class_category", info.optString("moy_class_category"))
				.put("moy_class_join_auth", "0".equals(info.optString("moy_class_join_auth")) ? "0" : "1")
				.put("moy_class_search", "10".equals(info.optString("moy_class_search")) ? "10" : "20")
				.put("moy_class_code", newClassCode()).put("moy_user_creater_id", userId).put("moy_class_img", "")
				.put("idatetime", now());
		State.table("classes").add(c);
		addMember(c.getString("class_id"), userId, QX_CREATOR);
		JSONObject out = Res.ok(new JSONObject().put("class_id", c.getString("class_id")));
		out.put("status_desc", "创建成功");
		return out;
	}

	/**
	 * search_key? and conditionArr{moy_user_id, moy_class_public?}: the public list (searchable classes), or a search by
	 * name (searchable classes) or by exact class code (any class, is_code 1). join_direct 1: a single hit the user
	 * may join without approval.
	 */
	public static Object getClassList(Req r) throws Exception {
		JSONObject cond = r.obj("conditionArr");
		String userId = cond.optString("moy_user_id");
		String key = r.str("search_key").trim();
		List<JSONObject> hits = new ArrayList<JSONObject>();
		int isCode = 0;
		if (!r.has("search_key")) {
			for (JSONObject c : State.table("classes")) {
				if ("10".equals(c.optString("moy_class_search"))) {
					hits.add(c);
				}
			}
		} else if (!key.isEmpty()) {
			JSONObject byCode = State.find("classes", "moy_class_code", key);
			if (byCode != null) {
				hits.add(byCode);
				isCode = 1;
			} else {
				for (JSONObject c : State.table("classes")) {
					if ("10".equals(c.optString("moy_class_search")) && c.optString("class_name").contains(key)) {
						hits.add(c);
					}
				}
			}
		}
		JSONArray info = new JSONArray();
		for (JSONObject c : hits) {
			info.put(searchGroup(c, userId));
		}
		JSONObject out = Res.ok(info);
		out.put("is_code", isCode);
		out.put("join_direct", hits.size() == 1 && "0".equals(hits.get(0).optString("moy_class_join_auth")) ? 1 : 0);
		return out;
	}

	/**
	 * notices for notify_user_id: notify_type{"0":type,...}, searchArr{hasread?, lasttime?}, moy_class_id?; paged,
	 * newest first
	 */
	public static Object getMoyClassNotify(Req r) throws Exception {
		List<String> types = new ArrayList<String>();
		JSONObject t = r.obj("notify_type");
		for (Iterator<String> it = t.keys(); it.hasNext();) {
			types.add(t.getString(it.next()));
		}
		JSONObject search = r.obj("searchArr");
		String classId = r.str("moy_class_id");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject n : State.where("notices", "notify_user_id", r.str("notify_user_id"))) {
			if (!types.contains(n.getString("type"))
					|| (search.has("hasread") && search.optInt("hasread") != n.optInt("hasread"))
					|| (!classId.isEmpty() && !classId.equals(n.optString("class_id")))
					|| n.optString("sendtime").compareTo(search.optString("lasttime")) < 0) {
				continue;
			}
			rows.add(0, n);
		}
		return Res.page(rows, r.page(), r.size());
	}

	/** the class home (server.ClassDetail): timeline, members, detail, update, quit or dismiss, module counts */
	public static Object getClassEventList(Req r) throws Exception {
		return server.ClassDetail.events(r);
	}

	public static Object getUserList(Req r) throws Exception {
		return server.ClassDetail.members(r);
	}

	public static Object getClassInfoMobile(Req r) throws Exception {
		return server.ClassDetail.detail(r);
	}

	public static Object updateClass(Req r) throws Exception {
		return server.ClassDetail.update(r);
	}

	public static Object deleteOperation(Req r) throws Exception {
		return server.ClassDetail.quitOrDismiss(r);
	}

	public static Object getClassModuleCount(Req r) throws Exception {
		return server.ClassDetail.moduleCounts(r);
	}

	/** moy_user_id, moy_class_id: info{commite 1} when the member has rights in the class (qx), else 0 */
	public static Object checkDuty(Req r) throws Exception {
		JSONObject m = server.ClassDetail.member(r.str("moy_class_id"), r.str("moy_user_id"));
		return Res.ok(new JSONObject().put("commite", m != null && !QX_MEMBER.equals(m.optString("qx", QX_MEMBER)) ? 1 : 0));
	}

	static JSONObject addMember(String classId, String userId, String qx) throws Exception {
		for (JSONObject m : State.where("members", "class_id", classId)) {
			if (userId.equals(m.getString("user_id"))) {
				return m;
			}
		}
		JSONObject m = new JSONObject().put("class_id", classId).put("user_id", userId).put("qx", qx);
		State.table("members").add(m);
		return m;
	}

	/**
	 * class chat: moy_user_id, moy_class_id, content, conditionArr{messageType 0 image|1 text|2 audio}; stored in
	 * "chats" {chat_id, class_id, user_id, content, messageType, time}, then pushed (type 360) to every other member.
	 */
	public static Object addChat(Req r) throws Exception {
		String classId = r.str("moy_class_id");
		String userId = r.str("moy_user_id");
		if (!isMember(classId, userId)) {
			return Res.fail(3, "不是该班级成员");
		}
		int type = r.obj("conditionArr").optInt("messageType", 1);
		JSONObject row = new JSONObject().put("chat_id", State.id()).put("class_id", classId).put("user_id", userId)
				.put("content", r.str("content")).put("messageType", type).put("time", System.currentTimeMillis());
		State.table("chats").add(row);
		JSONObject user = State.find("users", "user_id", userId);
		String name = user == null ? "" : user.optString("user_name");
		JSONObject json = new JSONObject().put("user_id", userId).put("user_name", name)
				.put("user_img", user == null ? "" : user.optString("user_img")).put("content", r.str("content"))
				.put("class_id", classId).put("messageType", type);
		Push.later(Push.members(classId, userId), "360_" + classId, name,
				type == 1 ? r.str("content") : type == 2 ? "[语音]" : "[图片]", json.toString());
		return Res.ok(new JSONObject().put("chat_id", row.getString("chat_id")));
	}

	static boolean isMember(String classId, String userId) {
		for (JSONObject m : State.where("members", "class_id", classId)) {
			if (userId.equals(m.optString("user_id"))) {
				return true;
			}
		}
		return false;
	}

	static JSONObject addNotice(String type, String receiverId, String otherId, JSONObject c, String code, String msg)
			throws Exception {
		JSONObject n = new JSONObject().put("cnsd_id", State.id()).put("type", type).put("notify_user_id", receiverId)
				.put("moy_user_id", otherId).put("class_id", c.getString("class_id")).put("code", code)
				.put("msg", msg).put("sendtime", now()).put("hasread", 0);
		State.table("notices").add(n);
		// an invitation reaches the invitee (push 320), a join request the class's creator and managers (push 260)
		List<String> to = new ArrayList<String>();
		to.add(receiverId);
		for (JSONObject m : State.where("members", "class_id", c.getString("class_id"))) {
			if (DO_APPLY.equals(type) && !QX_MEMBER.equals(m.optString("qx", QX_MEMBER)) && !to.contains(m.optString("user_id"))) {
				to.add(m.optString("user_id"));
			}
		}
		Push.later(to, (BE_INVITE.equals(type) ? "320_" : "260_") + c.getString("class_id"), c.getString("class_name"), msg,
				null);
		return n;
	}

	static String userName(String userId) {
		JSONObject u = State.find("users", "user_id", userId);
		return u == null ? "" : u.optString("user_name");
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String newClassCode() {
		String code;
		do {
			code = String.valueOf(100000 + (int) (Math.random() * 900000));
		} while (State.find("classes", "moy_class_code", code) != null);
		return code;
	}

	private static JSONObject classInfo(JSONObject c, String qx) throws Exception {
		return new JSONObject().put("class_id", c.getString("class_id")).put("class_name", c.getString("class_name"))
				.put("moy_class_status_notice", c.optString("class_intro"))
				.put("moy_member_count", String.valueOf(State.where("members", "class_id", c.getString("class_id")).size()))
				.put("moy_class_img", c.optString("moy_class_img"))
				.put("moy_user_creater_id", c.getString("moy_user_creater_id"))
				.put("moy_class_public", "10".equals(c.optString("moy_class_search")) ? 10 : 20).put("qx", qx);
	}

	private static JSONObject searchGroup(JSONObject c, String userId) throws Exception {
		String classId = c.getString("class_id");
		boolean applied = false;
		for (JSONObject n : State.where("notices", "class_id", classId)) {
			applied |= DO_APPLY.equals(n.optString("type")) && userId.equals(n.optString("moy_user_id"))
					&& n.optInt("hasread") == 0;
		}
		return new JSONObject().put("moy_class_id", classId).put("moy_class_img", c.optString("moy_class_img"))
				.put("moy_class_name", c.getString("class_name"))
				.put("moy_class_category", server.ClassDetail.categoryName(c.optString("moy_class_category")))
				.put("moy_user_creater_name", userName(c.getString("moy_user_creater_id")))
				.put("join_status", isMember(classId, userId) || applied ? 1 : 0)
				.put("moy_class_intro", c.optString("class_intro"))
				.put("moy_class_public", "10".equals(c.optString("moy_class_search")) ? 10 : 20)
				.put("moy_class_code", c.getString("moy_class_code"))
				.put("moy_class_join_auth", Integer.parseInt(c.optString("moy_class_join_auth", "1")));
	}
}
