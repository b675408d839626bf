/*
 * Backend replacement, host www.campus.example: the public pages behind the links the app shares
 * (invite_busi/getShareUrl): /share?class=<id>[&subject|course|photo|activity=<id[,id]>] shows the class and the items.
 */
package server.hosts;

import org.json.JSONObject;

import server.Req;
import server.State;

public final class www_campus_example {

	private www_campus_example() {
	}

	/** an HTML page naming the class and the shared items, or "not found" */
	public static Object share(Req r) throws Exception {
		JSONObject c = State.find("classes", "class_id", r.str("class"));
		if (c == null) {
			return "<html><body>not found</body></html>";
		}
		StringBuilder page = new StringBuilder("<html><body><h1>").append(c.optString("class_name")).append("</h1>");
		String[][] tables = { { "subject", "topics", "moy_subject_id", "moy_subject_title" },
				{ "course", "courses", "moy_course_id", "moy_course_name" },
				{ "photo", "photos", "moy_photo_id", "moy_photo_name" },
				{ "activity", "activities", "moy_activity_id", "moy_activity_title" } };
		for (String[] t : tables) {
			for (String id : r.str(t[0]).isEmpty() ? new String[0] : r.str(t[0]).split(",")) {
				JSONObject row = State.find(t[1], t[2], id);
				if (row != null) {
					page.append("<p>").append(row.optString(t[3])).append("</p>");
				}
			}
		}
		return page.append("</body></html>").toString();
	}
}
