/*
 * Backend replacement, op subject_busi: topics and their categories.
 * Table "topics": the app's Topic model (moy_subject_id, moy_class_id, moy_user_id, moy_subject_title,
 *   moy_subject_isall "1"|"0", moy_subject_privacy "1" (anonymous)|"0", moy_action_cate_id, moy_subject_com_count,
 *   moy_subject_view_count, moy_course_id, moy_activity_id, updatetime, post_time, hasvoice) plus the content
 *   (moy_subject_content_id, moy_subject_content), "voices" [{moy_voice_duration,moy_voice_src}], "receivers" [uid]
 *   (when not isall; the author is one) and "sendway". ClassDetail's timeline and counts read the same rows.
 *   A new topic is pushed (type 220) to the other members, or to its receivers but the author.
 * Table "topic_types": the Category model {moy_action_cate_id, moy_actiont_cate_name, moy_class_id}.
 * Comments are in server.Comments (type 1).
 */
package server.ops;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import server.Comments;
import server.Push;
import server.Req;
import server.Res;
import server.State;

public final class subject_busi {

	private subject_busi() {
	}

	/** moy_class_id, moy_user_id, flag (1 mine, 2 all I may see, 3 of a course, 4 of an activity), searchArr, paged */
	public static Object getMySubjectList2014(Req r) throws Exception {
		String userId = r.str("moy_user_id");
		JSONObject search = r.obj("searchArr");
		List<JSONObject> out = new ArrayList<JSONObject>();
		List<JSONObject> rows = State.where("topics", "moy_class_id", r.str("moy_class_id"));
		for (int i = rows.size() - 1; i >= 0; i--) {
			JSONObject t = rows.get(i);
			boolean ok;
			switch (r.num("flag")) {
			case 1:
				ok = userId.equals(t.optString("moy_user_id"));
				break;
			case 3:
				ok = search.optString("moy_course_id").equals(t.optString("moy_course_id"));
				break;
			case 4:
				ok = search.optString("moy_activity_id").equals(t.optString("moy_activity_id"));
				break;
			default:
				ok = true;
			}
			String type = search.optString("type");
			String cate = t.optString("moy_action_cate_id");
			if (!type.isEmpty() && !type.equals(cate) && !("0".equals(type) && cate.isEmpty())) {
				ok = false;
			}
			if (!t.optString("moy_subject_title").contains(search.optString("moy_subject_title"))) {
				ok = false;
			}
			if (ok && mayRead(t, userId)) {
				out.add(view(t, userId));
			}
		}
		return Res.page(out, r.page(), r.size());
	}

	public static Object addSubject(Req r) throws Exception {
		return add(r, "", "");
	}

	public static Object addCourseSubjectRel(Req r) throws Exception {
		return add(r, r.str("moy_course_id"), "");
	}

	public static Object addActivitySubjectRel(Req r) throws Exception {
		return add(r, "", r.str("moy_activity_id"));
	}

	/** addArr{moy_subject_content, receive_user?, insertArr{...}}, voiceArr?{"i":{duration,src}}, conditionArr?{sendway} */
	private static Object add(Req r, String courseId, String activityId) throws Exception {
		JSONObject add = r.obj("addArr");
		JSONObject in = add.optJSONObject("insertArr");
		if (in == null) {
			return Res.fail(5, "参数错误");
		}
		String classId = in.optString("moy_class_id");
		String userId = in.optString("moy_user_id");
		String title = in.optString("moy_subject_title").trim();
		if (!member(classId, userId)) {
			return Res.fail(5, "你不是该班级成员");
		}
		if (title.isEmpty() || title.length() > 30) {
			return Res.fail(5, "标题为1-30个字");
		}
		JSONArray voices = new JSONArray();
		JSONObject voiceArr = r.obj("voiceArr");
		List<String> keys = new ArrayList<String>();
		for (Iterator<String> it = voiceArr.keys(); it.hasNext();) {
			keys.add(it.next());
		}
		java.util.Collections.sort(keys, (a, b) -> Integer.parseInt(a) - Integer.parseInt(b));
		for (String k : keys) {
			JSONObject v = voiceArr.getJSONObject(k);
			voices.put(new JSONObject().put("moy_voice_duration", (int) Double.parseDouble(v.optString("duration", "0")))
					.put("moy_voice_src", v.optString("src")));
		}
		String content = add.optString("moy_subject_content");
		if (content.trim().isEmpty() && voices.length() == 0) {
			return Res.fail(5, "内容不能为空");
		}
		boolean all = !"0".equals(in.optString("moy_subject_isall", "1"));
		JSONArray receivers = new JSONArray();
		if (!all) {
			receivers.put(userId);
			JSONArray ru = add.optJSONArray("receive_user");
			for (int i = 0; ru != null && i < ru.length(); i++) {
				if (member(classId, ru.optString(i)) && !contains(receivers, ru.optString(i))) {
					receivers.put(ru.optString(i));
				}
			}
		}
		String now = Comments.now() ;
		String id = State.id();
		State.table("topics").add(new JSONObject().put("moy_subject_id", id).put("moy_subject_content_id", State.id())
				.put("moy_class_id", classId).put("moy_user_id", userId).put("moy_subject_title", title)
				.put("moy_subject_content", content).put("subject_content", text(content))
				.put("moy_subject_isall", all ? "1" : "0").put("moy_subject_privacy", "1".equals(in.optString("moy_subject_privacy")) ? "1" : "0")
				.put("moy_action_cate_id", in.optString("moy_action_cate_id")).put("moy_subject_com_count", "0")
				.put("moy_subject_view_count", "0").put("moy_course_id", courseId).put("moy_activity_id", activityId)
				.put("updatetime", now).put("post_time", now).put("hasvoice", voices.length() > 0 ? 1 : 0)
				.put("voices", voices).put("receivers", receivers).put("sendway", r.obj("conditionArr").optString("sendway")));
		List<String> to = new ArrayList<String>();
		for (String u : Push.members(classId, userId)) {
			if (all || contains(receivers, u)) {
				to.add(u);
			}
		}
		Push.later(to, "220_" + classId, class_busi.userName(userId), "发起了话题：" + title, null);
		return Res.ok(new JSONObject().put("moy_subject_id", id));
	}

	/** moy_subject_id, moy_user_id?: the content; marks the topic read (view count) */
	public static Object getSubjectContentMobile(Req r) throws Exception {
		JSONObject t = State.find("topics", "moy_subject_id", r.str("moy_subject_id"));
		if (t == null) {
			return Res.fail(5, "话题不存在");
		}
		t.put("moy_subject_view_count", String.valueOf(Integer.parseInt(t.optString("moy_subject_view_count", "0")) + 1));
		JSONObject info = new JSONObject().put("moy_class_id", t.optString("moy_class_id"))
				.put("moy_subject_content", t.optString("moy_subject_content"))
				.put("moy_subject_content_id", t.optString("moy_subject_content_id"))
				.put("moy_subject_voice", t.optJSONArray("voices") == null ? new JSONArray() : t.getJSONArray("voices"))
				.put("join_info", users(receivers(t), 10000));
		return Res.ok(new JSONObject()).put("data", new JSONObject().put("code", 200).put("info", info));
	}

	/** moy_subject_id, conditionArr{page_size}: the topic's receivers */
	public static Object getSubjectUser(Req r) throws Exception {
		JSONObject t = State.find("topics", "moy_subject_id", r.str("moy_subject_id"));
		if (t == null) {
			return Res.fail(5, "话题不存在");
		}
		return Res.ok(new JSONObject()).put("data", new JSONObject().put("code", 200).put("info", users(receivers(t), r.size())));
	}

	/** moy_subject_id, moy_subject_isall, moy_subject_privacy, moy_receive_arr?{"0":uid,...}: replaces the receivers */
	public static Object updateSubjectMobile(Req r) throws Exception {
		JSONObject t = State.find("topics", "moy_subject_id", r.str("moy_subject_id"));
		if (t == null) {
			return Res.fail(5, "话题不存在");
		}
		boolean all = r.num("moy_subject_isall") == 1;
		JSONArray receivers = new JSONArray();
		if (!all) {
			receivers.put(t.getString("moy_user_id"));
			JSONArray in = r.arr("moy_receive_arr");
			for (int i = 0; i < in.length(); i++) {
				if (member(t.getString("moy_class_id"), in.optString(i)) && !contains(receivers, in.optString(i))) {
					receivers.put(in.optString(i));
				}
			}
		}
		t.put("moy_subject_isall", all ? "1" : "0").put("moy_subject_privacy", r.num("moy_subject_privacy") == 1 ? "1" : "0")
				.put("receivers", receivers).put("updatetime", Comments.now());
		return Res.ok(new JSONObject());
	}

	/** class_id: top-level info[Category] */
	public static Object get_type(Req r) throws Exception {
		return Res.ok(new JSONArray(State.where("topic_types", "moy_class_id", r.str("class_id"))));
	}

	/** type_arr{moy_class_id,moy_actiont_cate_name} */
	public static Object add_type(Req r) throws Exception {
		JSONObject in = r.obj("type_arr");
		String name = in.optString("moy_actiont_cate_name").trim();
		if (name.isEmpty() || State.find("classes", "class_id", in.optString("moy_class_id")) == null) {
			return Res.fail(5, "分类名称不能为空");
		}
		JSONObject type = new JSONObject().put("moy_action_cate_id", State.id()).put("moy_actiont_cate_name", name)
				.put("moy_class_id", in.optString("moy_class_id"));
		State.table("topic_types").add(type);
		return Res.ok(type);
	}

	/** type_arr{moy_action_cate_id,moy_actiont_cate_name} */
	public static Object update_type(Req r) throws Exception {
		JSONObject in = r.obj("type_arr");
		JSONObject type = State.find("topic_types", "moy_action_cate_id", in.optString("moy_action_cate_id"));
		String name = in.optString("moy_actiont_cate_name").trim();
		if (type == null || name.isEmpty()) {
			return Res.fail(5, "分类不存在");
		}
		type.put("moy_actiont_cate_name", name);
		return Res.ok(type);
	}

	/** type_id: the category goes, its topics become uncategorised */
	public static Object del_type(Req r) throws Exception {
		JSONObject type = State.find("topic_types", "moy_action_cate_id", r.str("type_id"));
		if (type == null) {
			return Res.fail(5, "分类不存在");
		}
		State.table("topic_types").remove(type);
		for (JSONObject t : State.where("topics", "moy_action_cate_id", r.str("type_id"))) {
			t.put("moy_action_cate_id", "");
		}
		return Res.ok(new JSONObject());
	}

	/** everybody in the class for a topic to all, else its receivers */
	private static List<String> receivers(JSONObject t) throws Exception {
		List<String> out = new ArrayList<String>();
		if ("1".equals(t.optString("moy_subject_isall", "1"))) {
			for (JSONObject m : State.where("members", "class_id", t.optString("moy_class_id"))) {
				out.add(m.optString("user_id"));
			}
		} else {
			JSONArray a = t.optJSONArray("receivers");
			for (int i = 0; a != null && i < a.length(); i++) {
				out.add(a.getString(i));
			}
		}
		return out;
	}

	private static boolean mayRead(JSONObject t, String userId) throws Exception {
		return userId.equals(t.optString("moy_user_id")) || receivers(t).contains(userId);
	}

	private static JSONArray users(List<String> ids, int max) throws Exception {
		JSONArray out = new JSONArray();
		for (String id : ids) {
			JSONObject u = State.find("users", "user_id", id);
			if (u != null && out.length() < max) {
				out.put(new JSONObject().put("moy_user_id", id).put("moy_user_name", u.optString("user_name"))
						.put("moy_user_img", u.optString("user_img")));
			}
		}
		return out;
	}

	/** the Topic model as the lists show it to userId: names, category name, latest comments; anonymous hides the author */
	private static JSONObject view(JSONObject t, String userId) throws Exception {
		JSONObject o = new JSONObject(t.toString());
		o.remove("voices");
		o.remove("receivers");
		o.remove("moy_subject_content");
		JSONObject u = State.find("users", "user_id", t.optString("moy_user_id"));
		boolean hide = "1".equals(t.optString("moy_subject_privacy")) && !userId.equals(t.optString("moy_user_id"));
		o.put("moy_user_name", u == null || hide ? "" : u.optString("user_name"))
				.put("moy_user_img_small", u == null || hide ? "" : u.optString("user_img"))
				.put("post_user_name", o.getString("moy_user_name")).put("post_user_img", o.getString("moy_user_img_small"));
		JSONObject type = State.find("topic_types", "moy_action_cate_id", t.optString("moy_action_cate_id"));
		o.put("moy_subject_cate_name", type == null ? "" : type.optString("moy_actiont_cate_name"));
		JSONArray latest = Comments.latest("1", t.optString("moy_subject_id"), 3);
		JSONArray imgs = new JSONArray();
		for (int i = 0; i < latest.length(); i++) {
			imgs.put(latest.getJSONObject(i).optString("user_img"));
		}
		return o.put("comment_arr", latest).put("comment_user_img", imgs);
	}

	private static boolean member(String classId, String userId) {
		for (JSONObject m : State.where("members", "class_id", classId)) {
			if (userId.equals(m.optString("user_id"))) {
				return true;
			}
		}
		return false;
	}

	private static boolean contains(JSONArray a, String v) {
		for (int i = 0; i < a.length(); i++) {
			if (v.equals(a.optString(i))) {
				return true;
			}
		}
		return false;
	}

	private static String text(String html) {
		return html.replaceAll("<[^>]*>", "").trim();
	}
}
