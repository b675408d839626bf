/*
 * Backend replacement: the comment store shared by topics, activities, courses and photos
 * (op comment_busi: ops/comment_busi hands its calls over to here).
 * Table "comments" {moy_comment_id, moy_comment_parentid ("0" = top), comment_top_id (the thread's first comment; a reply
 *   naming another one is refused), moy_comment_type, moy_object_id,
 *   moy_class_id, moy_user_id, content, idatetime}.
 * moy_comment_type: 1 topic, 3 activity, 5 course, 7 photo. OBJECTS says which module row a type counts on
 * (table, id field, count field); a module whose rows live elsewhere changes its line here.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Comments {

	/** moy_comment_type, module table, its id field, its comment count field */
	private static final String[][] OBJECTS = { { "1", "topics", "moy_subject_id", "moy_subject_com_count" },
			{ "3", "activities", "moy_activity_id", "moy_activity_com_count" },
			{ "5", "courses", "moy_course_id", "moy_comment_count" },
			{ "7", "photos", "moy_photo_id", "moy_photo_comment_cnt" } };

	private Comments() {
	}

	/** moy_comment_type, moy_object_id, condictionArr{pageIndex,pageSize}: the object's comments, newest first, paged */
	public static Object list(Req r) throws Exception {
		List<JSONObject> rows = of(r.str("moy_comment_type"), r.str("moy_object_id"));
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = rows.size() - 1; i >= 0; i--) {
			out.add(chain(rows.get(i)));
		}
		return Res.page(out, r.page(), r.size());
	}

	/** original_content, insertArr{moy_class_id,moy_comment_type,moy_object_id,moy_user_id,moy_comment_parentid,comment_top_id} */
	public static Object add(Req r) throws Exception {
		JSONObject in = r.obj("insertArr");
		String content = r.str("original_content").trim();
		String type = in.optString("moy_comment_type");
		String objectId = in.optString("moy_object_id");
		if (content.isEmpty() || objectId.isEmpty() || State.find("users", "user_id", in.optString("moy_user_id")) == null) {
			return Res.fail(5, "评论内容不能为空");
		}
		String parent = in.optString("moy_comment_parentid");
		JSONObject p = parent.isEmpty() ? null : State.find("comments", "moy_comment_id", parent);
		if (!parent.isEmpty() && (p == null || !objectId.equals(p.optString("moy_object_id")))) {
			return Res.fail(5, "回复的评论不存在");
		}
		String topId = in.optString("comment_top_id");
		if (p != null && !topId.isEmpty() && !topId.equals(top(p))) {
			return Res.fail(5, "回复的评论不在该楼中");
		}
		JSONObject c = new JSONObject().put("moy_comment_id", State.id()).put("moy_comment_parentid", p == null ? "0" : parent)
				.put("comment_top_id", p == null ? "" : top(p)).put("moy_comment_type", type)
				.put("moy_object_id", objectId).put("moy_class_id", in.optString("moy_class_id"))
				.put("moy_user_id", in.optString("moy_user_id")).put("content", content).put("idatetime", now());
		State.table("comments").add(c);
		for (String[] o : OBJECTS) {
			JSONObject row = o[0].equals(type) ? State.find(o[1], o[2], objectId) : null;
			if (row != null) {
				row.put(o[3], String.valueOf(of(type, objectId).size()));
			}
		}
		JSONObject topic = "1".equals(type) ? State.find("topics", "moy_subject_id", objectId) : null;
		if (topic != null) {
			// 280: the topic's author and the one answered hear of it, never the writer
			String writer = in.optString("moy_user_id");
			List<String> to = new ArrayList<String>();
			for (String u : new String[] { topic.optString("moy_user_id"), p == null ? "" : p.optString("moy_user_id") }) {
				if (!u.isEmpty() && !u.equals(writer) && !to.contains(u)) {
					to.add(u);
				}
			}
			Push.later(to, "280_" + topic.optString("moy_class_id") + "_" + objectId,
					State.find("users", "user_id", writer).optString("user_name"),
					(p == null ? "评论了话题：" : "回复了评论：") + topic.optString("moy_subject_title"), null);
		}
		return Res.ok(new JSONObject().put("moy_comment_id", c.getString("moy_comment_id")));
	}

	/** the comments on an object, oldest first */
	public static List<JSONObject> of(String type, String objectId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject c : State.where("comments", "moy_object_id", objectId)) {
			if (type.equals(c.optString("moy_comment_type"))) {
				out.add(c);
			}
		}
		return out;
	}

	/** the Comment model of a row, with the comment it answers embedded up to the top one */
	static JSONObject chain(JSONObject c) throws Exception {
		JSONObject u = State.find("users", "user_id", c.optString("moy_user_id"));
		JSONObject p = State.find("comments", "moy_comment_id", c.optString("moy_comment_parentid"));
		return new JSONObject().put("moy_comment_id", c.getString("moy_comment_id"))
				.put("moy_comment_parentid", c.optString("moy_comment_parentid")).put("moy_user_id", c.optString("moy_user_id"))
				.put("moy_user_name", u == null ? "" : u.optString("user_name"))
				.put("moy_user_img_normal", u == null ? "" : u.optString("user_img")).put("content", c.optString("content"))
				.put("idatetime", c.optString("idatetime")).put("parent_comment_info", p == null ? JSONObject.NULL : chain(p));
	}

	/** the latest comments as the timeline shows them: [{user_name,user_img,idatetime,comment_content}] */
	public static JSONArray latest(String type, String objectId, int n) throws Exception {
		List<JSONObject> rows = of(type, objectId);
		JSONArray out = new JSONArray();
		for (int i = rows.size() - 1; i >= 0 && out.length() < n; i--) {
			JSONObject u = State.find("users", "user_id", rows.get(i).optString("moy_user_id"));
			out.put(new JSONObject().put("user_name", u == null ? "" : u.optString("user_name"))
					.put("user_img", u == null ? "" : u.optString("user_img"))
					.put("idatetime", rows.get(i).optString("idatetime")).put("comment_content", rows.get(i).optString("content")));
		}
		return out;
	}

	private static String top(JSONObject c) {
		String t = c.optString("comment_top_id");
		return t.isEmpty() ? c.optString("moy_comment_id") : t;
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
