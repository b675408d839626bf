/*
 * Backend replacement, op job1001string: the app's link settings (getPathConfig, read by PathConfigCmd).
 */
package server.ops;

import org.json.JSONObject;

import server.Server;

public final class job1001string {

	private job1001string() {
	}

	/** {path_upload}: the host the album uploads go to */
	public static Object getPathConfig(server.Req r) throws Exception {
		return new JSONObject().put("code", 200).put("path_upload", Server.url("media.example", "").replaceAll("/$", ""));
	}
}
