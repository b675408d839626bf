/*
 * Backend replacement, op file_busi: the class's documents.
 * Table "docs": the app's Doc model (moy_object_id, moy_object_type, moy_class_id, moy_user_id, moy_file_name,
 * moy_file_exe, moy_file_path, moy_file_size, moy_file_html_path, moy_file_pages, ..., idatetime). The app uploads no
 * documents: rows are stored by whoever seeds the class, or by addFile (the upload a member makes outside the app),
 * which pushes the new document (type 350) to the other members. A document's pages are images next to its html version:
 * ".../res/html/<name>s.html" has its pages at ".../res/img/<name>_<n>.jpg" (n from 1), served by Server.putFile.
 */
package server.ops;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import server.Push;
import server.Req;
import server.Res;
import server.State;

public final class file_busi {

	private file_busi() {
	}

	/** moy_class_id, moy_user_id, moy_file_name, moy_file_exe, moy_file_path, moy_file_size: a new document of the class */
	public static Object addFile(Req r) throws Exception {
		String classId = r.str("moy_class_id");
		String userId = r.str("moy_user_id");
		if (!class_busi.isMember(classId, userId)) {
			return Res.fail(5, "你不是该班级成员");
		}
		String name = r.str("moy_file_name").trim();
		JSONObject d = new JSONObject().put("moy_object_id", State.id()).put("moy_object_type", "0")
				.put("moy_class_id", classId).put("moy_user_id", userId).put("moy_file_name", name)
				.put("moy_file_exe", r.str("moy_file_exe")).put("moy_file_path", r.str("moy_file_path"))
				.put("moy_file_size", r.str("moy_file_size")).put("idatetime", class_busi.now());
		State.table("docs").add(d);
		Push.later(Push.members(classId, userId), "350_" + classId, class_busi.userName(userId), "上传了文档：" + name, null);
		return Res.ok(new JSONObject().put("moy_object_id", d.getString("moy_object_id")));
	}

	/** searchArr{moy_object_type "0,30,40", moy_class_id, moy_file_name?}, conditionArr{page_size,page_index}: newest first */
	public static Object getFileList(Req r) throws Exception {
		JSONObject search = r.obj("searchArr");
		List<String> types = Arrays.asList(search.optString("moy_object_type").split(","));
		String name = search.optString("moy_file_name").trim();
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject d : State.where("docs", "moy_class_id", search.optString("moy_class_id"))) {
			if (types.contains(d.optString("moy_object_type", "0")) && d.optString("moy_file_name").contains(name)) {
				out.add(0, d);
			}
		}
		return Res.page(out, r.page(), r.size());
	}
}
