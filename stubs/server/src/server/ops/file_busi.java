/*
 * Backend replacement, op file_busi (notes/api.md 4.10): the class's documents.
 * Table "docs": the Doc model of api.md 3 (moy_object_id, moy_object_type, moy_class_id, moy_user_id, moy_file_name,
 * moy_file_exe, moy_file_path, moy_file_size, moy_file_html_path, moy_file_pages, ..., idatetime). The app uploads no
 * documents: rows are stored by whoever seeds the class. A document's pages are images next to its html version:
 * ".../res/html/<name>s.html" has its pages at ".../res/img/<name>_<n>.jpg" (n from 1), served by Server.putFile.
 */
package server.ops;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import server.Req;
import server.Res;
import server.State;

public final class file_busi {

	private file_busi() {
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
