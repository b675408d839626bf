/*
 * Backend replacement, op api_call_log: the client version check.
 * Releases live in table "releases" {clientName, version, url, level, msg}; publish(..) adds one and stores its APK
 * so that GET of its url (downloads.example) answers the bytes.
 */
package server.ops;

import java.util.List;

import org.json.JSONObject;

import server.Req;
import server.Server;
import server.State;

public final class api_call_log {

	private api_call_log() {
	}

	/** The newest release for clientName: {version,url,level,msg}; version "0" when there is none. */
	public static Object getClientVersionInfo(Req r) throws Exception {
		JSONObject latest = null;
		for (JSONObject rel : State.where("releases", "clientName", r.str("clientName"))) {
			if (latest == null || Double.parseDouble(rel.getString("version")) > Double.parseDouble(latest.getString("version"))) {
				latest = rel;
			}
		}
		JSONObject out = new JSONObject();
		out.put("code", 200);
		out.put("version", latest == null ? "0" : latest.getString("version"));
		out.put("url", latest == null ? "" : latest.getString("url"));
		out.put("level", latest == null ? 0 : latest.getDouble("level"));
		out.put("msg", latest == null ? "" : latest.getString("msg"));
		return out;
	}

	/** Adds a release of the Android client (level < 0 = forced) with its APK bytes; returns the download URL. */
	public static String publish(String version, double level, String msg, byte[] apk) throws Exception {
		String url = Server.putFile(Server.url("downloads.example", "/apk/dortato_" + version + ".apk"), apk);
		synchronized (State.class) {
			List<JSONObject> releases = State.table("releases");
			releases.add(new JSONObject().put("clientName", "android_dortato_client").put("version", version)
					.put("url", url).put("level", level).put("msg", msg));
		}
		return url;
	}
}
