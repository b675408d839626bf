/*
 * Backend replacement: the answer envelopes (see Server's header comment).
 */
package server;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Res {

	private Res() {
	}

	/** {"code":200,"status":"OK","status_desc":"","info":info} */
	public static JSONObject ok(Object info) {
		return envelope(200, "OK", "", info);
	}

	/** {"code":code,"status":"FAIL","status_desc":desc,"info":{}} */
	public static JSONObject fail(int code, String desc) {
		return envelope(code, "FAIL", desc, new JSONObject());
	}

	public static JSONObject envelope(int code, String status, String desc, Object info) {
		JSONObject o = new JSONObject();
		try {
			o.put("code", code);
			o.put("status", status);
			o.put("status_desc", desc == null ? "" : desc);
			o.put("info", info == null ? new JSONObject() : info);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return o;
	}

	/**
	 * A paged list (ListDataCmd): {"code":200,"status":"OK","pageparam":{"pages":P,"sums":S},
	 * "data":{"code":200,"info":[the rows of page `page` (0-based) of size `size`]}}; past the end info is [].
	 * P is the index of the last page, 0-based as the app reads it (0 for one page or none).
	 */
	public static JSONObject page(List<?> rows, int page, int size) {
		int sums = rows.size();
		int pages = size <= 0 || sums == 0 ? 0 : (sums - 1) / size;
		JSONArray slice = new JSONArray();
		for (int i = page * size; i >= 0 && i < sums && i < (page + 1) * size; i++) {
			slice.put(rows.get(i));
		}
		JSONObject o = new JSONObject();
		try {
			o.put("code", 200);
			o.put("status", "OK");
			o.put("status_desc", "");
			o.put("pageparam", new JSONObject().put("pages", pages).put("sums", sums));
			o.put("data", new JSONObject().put("code", 200).put("info", slice));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return o;
	}
}
