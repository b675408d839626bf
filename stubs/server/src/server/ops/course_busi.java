/*
 * Backend replacement, op course_busi: courses of a class, their description, notes and files.
 * Tables:
 *   "courses"  the app's Course model plus moy_user_id (creator) and moy_course_bg (description, also sent
 *              as course_slave); read by server.ClassDetail for the timeline and the module counts
 *   "notes"    {moy_course_note_id, moy_course_id, moy_user_id, moy_note_content, idatetime}
 *   "docs"     files (Doc model); a file belongs to a course when its moy_course_id names it
 * A course's teacher is read from "teachers" (ops/teacher_busi) at answer time; its comment count is kept by
 * server.Comments (type 5). A new course is pushed (type 130) to the other members.
 */
package server.ops;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import server.Push;
import server.Req;
import server.Res;
import server.State;

public final class course_busi {

	private course_busi() {
	}

	/** moy_class_id, moy_user_id, type, searchArr?{moy_teacher_id, moy_course_name}, conditionArr: paged Course */
	public static Object getCourseList(Req r) throws Exception {
		JSONObject search = r.obj("searchArr");
		String teacher = search.optString("moy_teacher_id");
		String name = search.optString("moy_course_name");
		List<JSONObject> out = new ArrayList<JSONObject>();
		if (class_busi.isMember(r.str("moy_class_id"), r.str("moy_user_id"))) {
			for (JSONObject c : State.where("courses", "moy_class_id", r.str("moy_class_id"))) {
				if ((teacher.isEmpty() || teacher.equals(c.optString("moy_teacher_id")))
						&& c.optString("moy_course_name").contains(name)) {
					out.add(view(c));
				}
			}
		}
		Collections.reverse(out);
		return Res.page(out, r.page(), r.size());
	}

	/** addArr{moy_course_bg, insertArr{moy_class_id, moy_course_creater_id, moy_course_location, moy_course_name, times, moy_teacher_id}} */
	public static Object addCourse(Req r) throws Exception {
		JSONObject add = r.obj("addArr");
		JSONObject in = add.optJSONObject("insertArr") == null ? new JSONObject() : add.getJSONObject("insertArr");
		String classId = in.optString("moy_class_id");
		String userId = in.optString("moy_course_creater_id");
		String name = in.optString("moy_course_name").trim();
		if (!class_busi.isMember(classId, userId)) {
			return Res.fail(5, "你不是该班级成员");
		}
		if (name.isEmpty()) {
			return Res.fail(5, "请输入课程名称");
		}
		String teacher = in.optString("moy_teacher_id");
		if (!teacher.isEmpty() && !classId.equals(teacher(teacher))) {
			return Res.fail(5, "老师不存在");
		}
		String now = now();
		JSONObject c = new JSONObject().put("moy_course_id", State.id()).put("moy_class_id", classId)
				.put("moy_course_name", name).put("moy_course_starttime", time(in.optString("moy_course_starttime")))
				.put("moy_course_endtime", time(in.optString("moy_course_endtime")))
				.put("moy_course_location", in.optString("moy_course_location")).put("moy_course_creater_id", userId)
				.put("moy_user_id", userId).put("moy_teacher_id", teacher).put("moy_course_bg", add.optString("moy_course_bg"))
				.put("moy_course_privacy", "").put("moy_course_logo", "").put("moy_comment_count", "0")
				.put("sendway", r.obj("conditionArr").optString("sendway")).put("updatetime", now).put("post_time", now);
		JSONObject t = State.find("teachers", "moy_teacher_id", teacher);
		c.put("moy_teacher_desc", t == null ? "" : t.optString("moy_teacher_name")) // as the class timeline shows it
				.put("moy_teacher_photo", t == null ? "" : t.optString("moy_teacher_img_normal"));
		State.table("courses").add(c);
		Push.later(Push.members(classId, userId), "130_" + classId, class_busi.userName(userId), "添加了课程：" + name, null);
		return Res.ok(new JSONObject().put("moy_course_id", c.getString("moy_course_id")));
	}

	/** moy_class_id, moy_course_id: info{moy_course_bg} */
	public static Object getCourseDetail(Req r) throws Exception {
		JSONObject c = State.find("courses", "moy_course_id", r.str("moy_course_id"));
		if (c == null || !c.optString("moy_class_id").equals(r.str("moy_class_id"))) {
			return Res.fail(5, "课程不存在");
		}
		return Res.ok(new JSONObject().put("moy_course_bg", c.optString("moy_course_bg")));
	}

	/** moy_class_id, moy_course_id, moy_user_id, conditionArr: the course's notes and files, newest first, paged */
	public static Object getClassNoteandFile(Req r) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONObject c = State.find("courses", "moy_course_id", r.str("moy_course_id"));
		if (c != null && class_busi.isMember(c.optString("moy_class_id"), r.str("moy_user_id"))) {
			out.addAll(State.where("notes", "moy_course_id", c.getString("moy_course_id")));
			out.addAll(State.where("docs", "moy_course_id", c.getString("moy_course_id")));
		}
		Collections.sort(out, (a, b) -> b.optString("idatetime").compareTo(a.optString("idatetime")));
		return Res.page(out, r.page(), r.size());
	}

	/** moy_course_id, moy_user_id, moy_note_content: status OK */
	public static Object addCourseNote(Req r) throws Exception {
		JSONObject c = State.find("courses", "moy_course_id", r.str("moy_course_id"));
		String content = r.str("moy_note_content").trim();
		if (c == null || !class_busi.isMember(c.optString("moy_class_id"), r.str("moy_user_id"))) {
			return Res.fail(5, "课程不存在");
		}
		if (content.isEmpty()) {
			return Res.fail(5, "请输入笔记内容");
		}
		State.table("notes").add(new JSONObject().put("moy_course_note_id", State.id())
				.put("moy_course_id", c.getString("moy_course_id")).put("moy_user_id", r.str("moy_user_id"))
				.put("moy_note_content", content).put("idatetime", now()));
		return Res.ok(new JSONObject());
	}

	/** moy_course_note_id, moy_user_id, moy_note_content: only the author edits; status OK */
	public static Object editMyCourseNote(Req r) throws Exception {
		JSONObject n = State.find("notes", "moy_course_note_id", r.str("moy_course_note_id"));
		String content = r.str("moy_note_content").trim();
		if (n == null) {
			return Res.fail(5, "笔记不存在");
		}
		if (!n.optString("moy_user_id").equals(r.str("moy_user_id"))) {
			return Res.fail(5, "只能修改自己的笔记");
		}
		if (content.isEmpty()) {
			return Res.fail(5, "请输入笔记内容");
		}
		n.put("moy_note_content", content);
		return Res.ok(new JSONObject());
	}

	/** the class of a teacher, or null */
	private static String teacher(String id) {
		JSONObject t = State.find("teachers", "moy_teacher_id", id);
		return t == null ? null : t.optString("moy_class_id");
	}

	/** a course row as the app reads it: teacher, counts, duration and time left computed now */
	static JSONObject view(JSONObject c) throws Exception {
		JSONObject v = new JSONObject(c.toString());
		JSONObject t = State.find("teachers", "moy_teacher_id", c.optString("moy_teacher_id"));
		v.put("moy_teacher_desc", t == null ? "" : t.optString("moy_teacher_name"))
				.put("moy_teacher_photo", t == null ? "" : t.optString("moy_teacher_img_normal"))
				.put("moy_note_count", String.valueOf(State.where("notes", "moy_course_id", c.getString("moy_course_id")).size()
						+ State.where("docs", "moy_course_id", c.getString("moy_course_id")).size()))
				.put("moy_subject_count", String.valueOf(State.where("topics", "moy_course_id", c.getString("moy_course_id")).size()))
				.put("moy_comment_count", c.optString("moy_comment_count", "0")).put("course_slave", c.optString("moy_course_bg"));
		long start = millis(c.optString("moy_course_starttime"));
		long end = millis(c.optString("moy_course_endtime"));
		long now = System.currentTimeMillis();
		v.put("during_time", start > 0 && end >= start ? minutes((end - start) / 60000) : "");
		v.put("time_rest", end > 0 && end < now ? "0" : start > now ? minutes((start - now) / 60000) + "后开始"
				: start > 0 ? "进行中" : "");
		return v;
	}

	private static String minutes(long m) {
		return m >= 1440 ? m / 1440 + "天" : m >= 60 ? m / 60 + "小时" + (m % 60 == 0 ? "" : m % 60 + "分钟") : m + "分钟";
	}

	/** the app sends yyyy-MM-dd HH:mm; stored with seconds; anything else (an unset time) is stored empty */
	private static String time(String s) {
		return millis(s) > 0 ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis(s))) : "";
	}

	private static long millis(String s) {
		for (String p : new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" }) {
			SimpleDateFormat f = new SimpleDateFormat(p);
			f.setLenient(false);
			try {
				if (s.trim().length() == p.length()) {
					return f.parse(s.trim()).getTime();
				}
			} catch (ParseException e) {
				// try the next form
			}
		}
		return 0;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
