/*
 * Backend replacement, op activity_busi: class activities (events), their joiners and content.
 * Table "activities": the app's Activity model (moy_activity_id, moy_class_id, moy_user_id, moy_activity_title,
 *   moy_activity_starttime, moy_activity_endtime (yyyy-MM-dd HH:mm:ss), moy_activity_regiondetail, counts,
 *   moy_activity_content_id, activity_content, updatetime, post_time) plus "sendway"; ClassDetail's timeline and
 *   counts read the same rows. The requesting user's join state and the badge text (time_rest) are computed per call.
 * Table "activity_joiners": the Joiner model {moy_activity_user_id, moy_activity_id, moy_class_id, moy_joiner_id,
 *   moy_joiner_name, moy_user_id (the activity's author), idatetime, ...}.
 * Creating an activity with moy_create_alblum 1 adds a common album bound to it to photo_busi's "albums"; the other
 * members get a push of type 230 (the class's activity badge), and 240 for the album.
 * Comments (type 3) are in server.Comments; activity topics are subject_busi's (flag 4).
 */
package server.ops;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import server.Comments;
import server.Push;
import server.Req;
import server.Res;
import server.State;

public final class activity_busi {

	/** the class right to create activities */
	private static final int RIGHT_CREATE = 128;

	private activity_busi() {
	}

	/** moy_class_id, userId, searchArr ("" or {moy_activity_title}), conditionArr{page_index,pagesize}: newest first */
	public static Object getMyActivityList2014(Req r) throws Exception {
		String userId = r.str("userId");
		String title = r.obj("searchArr").optString("moy_activity_title").trim();
		List<JSONObject> rows = State.where("activities", "moy_class_id", r.str("moy_class_id"));
		List<JSONObject> out = new ArrayList<JSONObject>();
		if (class_busi.isMember(r.str("moy_class_id"), userId)) {
			for (int i = rows.size() - 1; i >= 0; i--) {
				if (rows.get(i).optString("moy_activity_title").contains(title)) {
					out.add(view(rows.get(i), userId));
				}
			}
		}
		return Res.page(out, r.page(), r.size());
	}

	/**
	 * addArr{moy_activity_content, insertArr{moy_class_id, moy_action_cate_id, moy_activity_title, moy_user_id,
	 * moy_activity_starttime, moy_activity_endtime ("yyyy-MM-dd HH:mm"), moy_activity_regiondetail}},
	 * conditionArr{mobile, moy_create_alblum 1|2, sendway?}
	 */
	public static Object addActivity(Req r) throws Exception {
		JSONObject add = r.obj("addArr");
		JSONObject in = add.optJSONObject("insertArr");
		if (in == null) {
			return Res.fail(5, "参数错误");
		}
		String classId = in.optString("moy_class_id");
		String userId = in.optString("moy_user_id");
		if (!hasRight(classId, userId, RIGHT_CREATE)) {
			return Res.fail(5, "没有权限发起活动");
		}
		String title = in.optString("moy_activity_title").trim();
		String start = seconds(in.optString("moy_activity_starttime"));
		String end = seconds(in.optString("moy_activity_endtime"));
		if (title.isEmpty() || start == null || end == null || start.compareTo(end) > 0) {
			return Res.fail(5, "标题和时间不正确");
		}
		String now = Comments.now();
		String id = State.id();
		State.table("activities").add(new JSONObject().put("moy_activity_id", id).put("moy_class_id", classId)
				.put("moy_action_cate_id", in.optString("moy_action_cate_id")).put("moy_user_id", userId)
				.put("moy_activity_title", title).put("moy_activity_starttime", start).put("moy_activity_endtime", end)
				.put("moy_activity_deadline", end).put("moy_activity_regiondetail", in.optString("moy_activity_regiondetail"))
				.put("moy_activity_planuser_count", "0").put("moy_activity_join_count", "0")
				.put("moy_activity_attention_count", "0").put("moy_activity_see_count", "0")
				.put("moy_activity_view_count", "0").put("moy_activity_com_count", "0")
				.put("moy_activity_content_id", State.id()).put("activity_content", add.optString("moy_activity_content"))
				.put("updatetime", now).put("post_time", now).put("sendway", r.obj("conditionArr").optString("sendway")));
		if (r.obj("conditionArr").optInt("moy_create_alblum") == 1) {
			State.table("albums").add(new JSONObject().put("moy_photo_cate_id", State.id()).put("moy_class_id", classId)
					.put("moy_user_id", userId).put("moy_user_name", class_busi.userName(userId))
					.put("moy_photo_cate_name", title).put("moy_photo_cate_desc", "").put("moy_photo_cate_cnt", "0")
					.put("is_common", "1").put("moy_photo_object", "activity").put("moy_photo_object_id", id)
					.put("cover_info", new JSONObject()).put("moy_photo_cover", "").put("idatetime", now));
			Push.later(Push.members(classId, userId), "240_" + classId, class_busi.userName(userId), "创建了相册：" + title, null);
		}
		Push.later(Push.members(classId, userId), "230_" + classId, class_busi.userName(userId), "发起了活动：" + title, null);
		return Res.ok(new JSONObject().put("moy_activity_id", id));
	}

	/** moy_class_id, moy_activity_id, moy_activity_content_id: info{content}; counts a view */
	public static Object getActivityContentMobile2014(Req r) throws Exception {
		JSONObject a = activity(r.str("moy_class_id"), r.str("moy_activity_id"));
		if (a == null || !a.optString("moy_activity_content_id").equals(r.str("moy_activity_content_id"))) {
			return Res.fail(5, "活动不存在");
		}
		a.put("moy_activity_view_count", String.valueOf(Integer.parseInt(a.optString("moy_activity_view_count", "0")) + 1));
		return Res.ok(new JSONObject().put("content", a.optString("activity_content")));
	}

	/** moy_class_id, moy_activity_id: {data:{info:[Joiner]}}, in the order they joined */
	public static Object getactivityuserlist(Req r) throws Exception {
		JSONArray info = new JSONArray();
		if (activity(r.str("moy_class_id"), r.str("moy_activity_id")) != null) {
			for (JSONObject j : State.where("activity_joiners", "moy_activity_id", r.str("moy_activity_id"))) {
				JSONObject u = State.find("users", "user_id", j.optString("moy_joiner_id"));
				info.put(new JSONObject(j.toString()).put("moy_user_img", u == null ? "" : u.optString("user_img")));
			}
		}
		return Res.ok(new JSONObject()).put("data", new JSONObject().put("code", 200).put("info", info));
	}

	/** insertArr{moy_class_id, moy_activity_id, moy_activity_type, moy_joiner_id, moy_joiner_name, ...}: status OK | SAME */
	public static Object joinActivity(Req r) throws Exception {
		JSONObject in = r.obj("insertArr");
		String joiner = in.optString("moy_joiner_id");
		JSONObject a = activity(in.optString("moy_class_id"), in.optString("moy_activity_id"));
		if (a == null || !class_busi.isMember(a.getString("moy_class_id"), joiner)) {
			return Res.fail(5, "活动不存在");
		}
		if (joiner(a, joiner) != null) {
			return Res.envelope(200, "SAME", "您已报名", new JSONObject());
		}
		if (Comments.now().compareTo(a.optString("moy_activity_endtime")) >= 0) {
			return Res.fail(5, "活动已结束");
		}
		State.table("activity_joiners").add(new JSONObject().put("moy_activity_user_id", State.id())
				.put("moy_activity_id", a.getString("moy_activity_id")).put("moy_class_id", a.getString("moy_class_id"))
				.put("moy_group_id", "").put("moy_activity_type", in.optString("moy_activity_type", "1"))
				.put("moy_joiner_id", joiner).put("moy_joiner_name", class_busi.userName(joiner))
				.put("moy_activity_user_carry", in.optString("moy_activity_user_carry"))
				.put("moy_activity_user_tel", "").put("moy_activity_user_email", "").put("moy_activity_user_desc", "")
				.put("moy_user_id", a.getString("moy_user_id")).put("idatetime", Comments.now()));
		count(a);
		return Res.ok(new JSONObject());
	}

	/** moy_class_id, moy_user_id, moy_activity_id, moy_activity_type: the user withdraws from the activity */
	public static Object cancelActivity(Req r) throws Exception {
		JSONObject a = activity(r.str("moy_class_id"), r.str("moy_activity_id"));
		JSONObject j = a == null ? null : joiner(a, r.str("moy_user_id"));
		if (j == null) {
			return Res.fail(5, "您未报名该活动");
		}
		State.table("activity_joiners").remove(j);
		count(a);
		return Res.ok(new JSONObject());
	}

	/** the Activity model as the list shows it to userId */
	private static JSONObject view(JSONObject a, String userId) throws Exception {
		JSONObject u = State.find("users", "user_id", a.optString("moy_user_id"));
		String now = Comments.now();
		String rest = now.compareTo(a.optString("moy_activity_starttime")) < 0 ? "未开始"
				: now.compareTo(a.optString("moy_activity_endtime")) < 0 ? "进行中" : "已结束";
		return new JSONObject(a.toString()).put("moy_user_name", u == null ? "" : u.optString("user_name"))
				.put("moy_user_img_small", u == null ? "" : u.optString("user_img"))
				.put("post_user_name", u == null ? "" : u.optString("user_name"))
				.put("post_user_img", u == null ? "" : u.optString("user_img"))
				.put("moy_activity_joinstate", joiner(a, userId) == null ? "0" : "1").put("time_rest", rest);
	}

	private static JSONObject activity(String classId, String activityId) {
		JSONObject a = State.find("activities", "moy_activity_id", activityId);
		return a != null && a.optString("moy_class_id").equals(classId) ? a : null;
	}

	private static JSONObject joiner(JSONObject a, String userId) {
		for (JSONObject j : State.where("activity_joiners", "moy_activity_id", a.optString("moy_activity_id"))) {
			if (userId.equals(j.optString("moy_joiner_id"))) {
				return j;
			}
		}
		return null;
	}

	private static void count(JSONObject a) throws Exception {
		a.put("moy_activity_join_count",
				String.valueOf(State.where("activity_joiners", "moy_activity_id", a.getString("moy_activity_id")).size()));
	}

	/** "yyyy-MM-dd HH:mm" (as the app sends it) or with seconds, as "yyyy-MM-dd HH:mm:ss"; null when not a time */
	private static String seconds(String time) {
		SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (String f : new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" }) {
			try {
				SimpleDateFormat in = new SimpleDateFormat(f);
				in.setLenient(false);
				Date d = in.parse(time.trim());
				return out.format(d);
			} catch (ParseException e) {
				// try the next form
			}
		}
		return null;
	}

	/** the member's qx (a binary string) has the bit */
	private static boolean hasRight(String classId, String userId, int bit) {
		for (JSONObject m : State.where("members", "class_id", classId)) {
			if (userId.equals(m.optString("user_id"))) {
				try {
					return (Integer.parseInt(m.optString("qx", "0"), 2) & bit) != 0;
				} catch (NumberFormatException e) {
					return false;
				}
			}
		}
		return false;
	}
}
