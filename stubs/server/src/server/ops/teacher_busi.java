/*
 * Backend replacement, op teacher_busi: the teachers of a class and their photos.
 * Table "teachers": the app's Teacher model plus moy_class_id; moy_teacher_edus holds the education picked
 * (moy_school_eudId, a code of the lookup table edu) with its name.
 */
package server.ops;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import server.Req;
import server.Res;
import server.Server;
import server.State;

public final class teacher_busi {

	private teacher_busi() {
	}

	/** class_id, searchArr, conditionArr{page_size,page_index}: paged Teacher, in the order added */
	public static Object getClassTeacher(Req r) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>(State.where("teachers", "moy_class_id", r.str("class_id")));
		return Res.page(out, r.page(), r.size());
	}

	/** moy_class_id, moy_user_id, teacherInfo{basic{teacher_name,title,research_field,email,mobile,moy_school_eudId,intro,teacher_pic}} */
	public static Object addTeacher(Req r) throws Exception {
		String classId = r.str("moy_class_id");
		JSONObject b = r.obj("teacherInfo").optJSONObject("basic");
		if (!class_busi.isMember(classId, r.str("moy_user_id"))) {
			return Res.fail(5, "你不是该班级成员");
		}
		if (b == null || b.optString("teacher_name").trim().isEmpty()) {
			return Res.fail(5, "请输入老师姓名");
		}
		String email = b.optString("teacher_email").trim();
		String mobile = b.optString("teacher_mobile").trim();
		if (!email.isEmpty() && !email.contains("@") || !mobile.isEmpty() && !mobile.matches("\\+?[0-9]{7,15}")) {
			return Res.fail(5, "联系方式格式不正确");
		}
		JSONObject pic = b.optJSONObject("teacher_pic") == null ? new JSONObject() : b.getJSONObject("teacher_pic");
		String id = State.id();
		String name = b.optString("teacher_name").trim();
		JSONObject t = new JSONObject().put("moy_teacher_id", id).put("moy_class_id", classId).put("moy_teacher_name", name)
				.put("moy_teacher_title", b.optString("teacher_title")).put("moy_teacher_research_field", b.optString("teacher_research_field"))
				.put("moy_teacher_email", email).put("moy_teacher_mobile", mobile).put("moy_teacher_intro", b.optString("teacher_intro"))
				.put("moy_school_eudId", b.optString("moy_school_eudId")).put("moy_teacher_creater", r.str("moy_user_id"))
				.put("moy_teacher_img_normal", pic.optString("120_120")).put("moy_teacher_img_mediumn", pic.optString("80_80"))
				.put("moy_teacher_img_small", pic.optString("50_50"))
				.put("moy_teacher_edus", new JSONArray().put(new JSONObject().put("moy_teacher_id", id)
						.put("moy_school_eudId", b.optString("moy_school_eudId")).put("moy_school_name", "")
						.put("moy_school_zye", b.optString("teacher_research_field"))));
		State.table("teachers").add(t);
		return Res.ok(new JSONObject().put("moy_teacher_id", id));
	}

	/** teacher_id, infoType{"1":"edus"}: top-level edus[{moy_school_zye, moy_school_name}] */
	public static Object getTeacherInfo(Req r) throws Exception {
		JSONObject t = State.find("teachers", "moy_teacher_id", r.str("teacher_id"));
		if (t == null) {
			return Res.fail(5, "老师不存在");
		}
		JSONObject out = Res.ok(new JSONObject(t.toString()));
		return out.put("edus", t.optJSONArray("moy_teacher_edus") == null ? new JSONArray() : t.getJSONArray("moy_teacher_edus"));
	}

	/** imgcode = base64 JPEG: status OK + info{imgurl} */
	public static Object addimg(Req r) throws Exception {
		byte[] jpeg;
		try {
			jpeg = Base64.getMimeDecoder().decode(r.str("imgcode"));
		} catch (IllegalArgumentException e) {
			jpeg = new byte[0];
		}
		if (jpeg.length < 3 || (jpeg[0] & 0xff) != 0xFF || (jpeg[1] & 0xff) != 0xD8) {
			return Res.fail(5, "图片格式不正确");
		}
		String url = Server.putFile(Server.url("media.example", "/teacher/" + State.id() + ".jpg"), jpeg);
		return Res.ok(new JSONObject().put("imgurl", url));
	}
}
