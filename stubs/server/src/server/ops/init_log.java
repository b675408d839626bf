/*
 * Backend replacement, op init_log: the access-token handshake.
 */
package server.ops;

import java.util.UUID;

import org.json.JSONObject;

import server.Req;
import server.State;

public final class init_log {

	private init_log() {
	}

	/** Issues a token without checking credentials (the app sends none it could have); {secret,access_token}. */
	public static Object getAccessToken(Req r) throws Exception {
		JSONObject token = new JSONObject();
		token.put("secret", UUID.randomUUID().toString().replace("-", ""));
		token.put("access_token", UUID.randomUUID().toString().replace("-", ""));
		State.table("tokens").add(token);
		return token;
	}
}
