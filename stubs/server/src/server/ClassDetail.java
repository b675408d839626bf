/*
 * Backend replacement: the class home calls (getClassEventList, getUserList, getClassInfoMobile,
 * updateClass, deleteOperation, getClassModuleCount; 4.3 getMyInviteLink). ops/class_busi and ops/invite_busi hand
 * these calls over to here. Uses the tables of ops/class_busi ("classes", "members", "notices", "users",
 * "invites") and reads the module tables, each row holding the fields of its app model plus moy_class_id:
 *   "topics" (Topic), "activities" (Activity), "courses" (Course), "albums" (AlbumEvent/Album), "docs" (Doc).
 * The timeline is every row of the first four for the class, newest first by post_time | updatetime | idatetime.
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ClassDetail {

	/** module table and the timeline "type" it is listed under */
	private static final String[][] EVENTS = { { "topics", "subject" }, { "activities", "activity" },
			{ "courses", "course" }, { "albums", "class_album" } };

	private ClassDetail() {
	}

	/** moy_user_id, moy_class_id, conditionArr{page_index,page_size}: the class timeline, paged */
	public static Object events(Req r) throws Exception {
		String classId = r.str("moy_class_id");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		if (member(classId, r.str("moy_user_id")) != null) {
			for (String[] e : EVENTS) {
				for (JSONObject row : State.where(e[0], "moy_class_id", classId)) {
					JSONObject item = new JSONObject(row.toString()).put("type", e[1]);
					JSONObject u = State.find("users", "user_id", row.optString("moy_user_id"));
					if (item.optString("post_user_name").isEmpty() && u != null) {
						item.put("post_user_name", u.optString("user_name")).put("post_user_img", u.optString("user_img"));
					}
					item.put("post_time", time(item));
					rows.add(item);
				}
			}
		}
		Collections.sort(rows, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return b.optString("post_time").compareTo(a.optString("post_time"));
			}
		});
		return Res.page(rows, r.page(), r.size());
	}

	/** class_id: {code:200, info:[Member]} */
	public static Object members(Req r) throws Exception {
		JSONArray info = new JSONArray();
		for (JSONObject m : State.where("members", "class_id", r.str("class_id"))) {
			JSONObject u = State.find("users", "user_id", m.getString("user_id"));
			if (u == null) {
				continue;
			}
			String name = u.optString("user_name");
			JSONObject basic = new JSONObject().put("moy_user_id", u.getString("user_id")).put("moy_user_name", name)
					.put("moy_user_img_normal", u.optString("user_img")).put("moy_user_uname", u.optString("mobile"))
					.put("city", u.optString("regionid")).put("moy_user_intro", u.optString("moy_user_intro"))
					.put("moy_user_motto", u.optString("moy_user_motto"))
					.put("moy_user_first_name_1", indexLetter(name))
					.put("moy_user_mobile", u.optString("mobile"));
			JSONObject company = new JSONObject().put("moy_user_company_name", u.optString("moy_user_company_name"))
					.put("moy_user_zw_name", u.optString("moy_user_zw_name"))
					.put("moy_user_company_department", u.optString("moy_user_company_department"))
					.put("tradeid", u.optString("tradeid")).put("totalid", u.optString("totalid")).put("tradename", "");
			info.put(new JSONObject().put("basic", basic).put("company", company)
					.put("supply", new JSONObject().put("moy_demand_supply", u.optString("supply")))
					.put("demand", new JSONObject().put("moy_demand_supply", u.optString("demand")))
					.put("education", u.optJSONArray("education") == null ? new JSONArray() : u.getJSONArray("education")));
		}
		return Res.ok(info);
	}

	/** moy_class_id: GroupDetail */
	public static Object detail(Req r) throws Exception {
		JSONObject c = State.find("classes", "class_id", r.str("moy_class_id"));
		if (c == null) {
			return Res.fail(5, "班级不存在");
		}
		JSONArray managers = new JSONArray();
		JSONArray avatars = new JSONArray();
		for (JSONObject m : State.where("members", "class_id", c.getString("class_id"))) {
			JSONObject u = State.find("users", "user_id", m.getString("user_id"));
			if (u == null) {
				continue;
			}
			if (!"0".equals(m.optString("qx", "0"))) {
				managers.put(u.optString("user_name"));
			}
			avatars.put(u.optString("user_img"));
		}
		return Res.ok(new JSONObject().put("moy_class_id", c.getString("class_id"))
				.put("moy_class_name", c.getString("class_name"))
				.put("moy_class_category", categoryName(c.optString("moy_class_category")))
				.put("moy_class_code", c.optString("moy_class_code"))
				.put("moy_class_join_auth", c.optString("moy_class_join_auth", "1"))
				.put("moy_class_img", c.optString("moy_class_img")).put("moy_class_intro", c.optString("class_intro"))
				.put("moy_user_creater_name", name(c.getString("moy_user_creater_id")))
				.put("moy_class_search", Integer.parseInt(c.optString("moy_class_search", "20")))
				.put("commite_list", managers).put("user_list", avatars));
	}

	/** class_id, user_id, infoArr{class_name,moy_class_join_auth,class_intro,moy_class_search}: creator or manager */
	public static Object update(Req r) throws Exception {
		JSONObject c = State.find("classes", "class_id", r.str("class_id"));
		JSONObject m = c == null ? null : member(c.getString("class_id"), r.str("user_id"));
		if (m == null || "0".equals(m.optString("qx", "0"))) {
			return Res.fail(5, "没有权限修改班级信息");
		}
		JSONObject info = r.obj("infoArr");
		String name = info.optString("class_name", c.getString("class_name")).trim();
		if (name.isEmpty() || name.length() > 20) {
			return Res.fail(5, "班级名称为1-20个字");
		}
		c.put("class_name", name).put("class_intro", info.optString("class_intro", c.optString("class_intro")))
				.put("moy_class_join_auth", "0".equals(info.optString("moy_class_join_auth",
						c.optString("moy_class_join_auth"))) ? "0" : "1")
				.put("moy_class_search", "10".equals(info.optString("moy_class_search",
						c.optString("moy_class_search"))) ? "10" : "20");
		return Res.ok(new JSONObject());
	}

	/** class_id, user_id, type 2 = the creator dismisses the class (the other members get push 330), 1 = a member quits */
	public static Object quitOrDismiss(Req r) throws Exception {
		JSONObject c = State.find("classes", "class_id", r.str("class_id"));
		String userId = r.str("user_id");
		JSONObject m = c == null ? null : member(c.getString("class_id"), userId);
		if (m == null) {
			return Res.fail(5, "你不是该班级成员");
		}
		boolean creator = userId.equals(c.getString("moy_user_creater_id"));
		if (r.num("type") == 2) {
			if (!creator) {
				return Res.fail(5, "只有创建人可以解散班级");
			}
			Push.later(Push.members(c.getString("class_id"), userId), "330_" + c.getString("class_id"),
					c.getString("class_name"), "班级已解散", null);
			State.table("classes").remove(c);
			State.table("members").removeAll(State.where("members", "class_id", c.getString("class_id")));
			State.table("notices").removeAll(State.where("notices", "class_id", c.getString("class_id")));
		} else {
			if (creator) {
				return Res.fail(5, "创建人不能退出班级");
			}
			State.table("members").remove(m);
		}
		return Res.ok(new JSONObject());
	}

	/** moy_class_id, moy_user_id: info{course,subject,album,activity,doc} */
	public static Object moduleCounts(Req r) throws Exception {
		String classId = r.str("moy_class_id");
		return Res.ok(new JSONObject().put("course", State.where("courses", "moy_class_id", classId).size())
				.put("subject", State.where("topics", "moy_class_id", classId).size())
				.put("album", State.where("albums", "moy_class_id", classId).size())
				.put("activity", State.where("activities", "moy_class_id", classId).size())
				.put("doc", State.where("docs", "moy_class_id", classId).size()));
	}

	/** user_id, act_type_id (class id): the class's invite link as plain text, its code reused per member */
	public static Object inviteLink(Req r) throws Exception {
		String classId = r.str("act_type_id");
		String userId = r.str("user_id");
		if (member(classId, userId) == null) {
			return "";
		}
		JSONObject invite = null;
		for (JSONObject i : State.where("invites", "class_id", classId)) {
			if (userId.equals(i.optString("inviter_id"))) {
				invite = i;
			}
		}
		if (invite == null) {
			invite = new JSONObject().put("ci_code", "C" + State.id()).put("class_id", classId)
					.put("inviter_id", userId).put("idatetime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
							.format(new java.util.Date()));
			State.table("invites").add(invite);
		}
		return "http://www.campus.example/j?code=" + invite.getString("ci_code");
	}

	/** GB2312 level-1 hanzi are ordered by pinyin: the first code of each initial (I, U, V have none), then the end */
	private static final int[] GB_FIRST = { 1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635,
			3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };
	private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";

	/** the member list's index letter of a name: its Latin or pinyin initial, else "#" */
	static String indexLetter(String name) {
		if (name.isEmpty()) {
			return "#";
		}
		char c = Character.toUpperCase(name.charAt(0));
		if (c >= 'A' && c <= 'Z') {
			return String.valueOf(c);
		}
		byte[] b = String.valueOf(c).getBytes(java.nio.charset.Charset.forName("GB2312"));
		int code = b.length == 2 ? ((b[0] & 0xff) - 160) * 100 + (b[1] & 0xff) - 160 : 0;
		for (int i = 0; i < INITIALS.length(); i++) {
			if (code >= GB_FIRST[i] && code < GB_FIRST[i + 1]) {
				return String.valueOf(INITIALS.charAt(i));
			}
		}
		return "#";
	}

	/** the screen shows the category as text: the names of CreateGroupAct's choices 10, 20, 30, 40 */
	public static String categoryName(String code) {
		switch (code) {
		case "10":
			return "班级";
		case "20":
			return "公开课";
		case "30":
			return "企业";
		case "40":
			return "其他";
		default:
			return code;
		}
	}

	public static JSONObject member(String classId, String userId) {
		for (JSONObject m : State.where("members", "class_id", classId)) {
			if (userId.equals(m.optString("user_id"))) {
				return m;
			}
		}
		return null;
	}

	private static String name(String userId) {
		JSONObject u = State.find("users", "user_id", userId);
		return u == null ? "" : u.optString("user_name");
	}

	private static String time(JSONObject row) {
		for (String k : new String[] { "post_time", "updatetime", "idatetime" }) {
			if (!row.optString(k).isEmpty()) {
				return row.optString(k);
			}
		}
		return "";
	}
}
