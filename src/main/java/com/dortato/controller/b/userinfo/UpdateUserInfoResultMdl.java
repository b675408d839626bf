/*
 * Reads only the integer code field of an update-profile reply into the result code and ignores
 * every other field.
 */
package com.dortato.controller.b.userinfo;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateUserInfoResultMdl extends BaseMdl {
	final UpdateUserInfoCmd owner;

	UpdateUserInfoResultMdl(UpdateUserInfoCmd updateUserInfoCmd) {
		this.owner = updateUserInfoCmd;
	}

	@Override
	public final void decode(String jsonStr) throws JSONException {
		JSONObject obj = new JSONObject(jsonStr);
		// optInt gives 0 when code is absent or not numeric, rather than throwing.
		setResultCode(obj.optInt("code"));
	}

}
