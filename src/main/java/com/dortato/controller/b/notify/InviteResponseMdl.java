/*
 * Reads the reply to an invite response: decode parses the JSON and takes the result code from the
 * code field and the result message from status_desc. Missing fields give 0 and an empty string;
 * malformed text throws JSONException for the command to catch.
 */
package com.dortato.controller.b.notify;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

final class InviteResponseMdl extends BaseMdl {
	final InviteResponseCmd owner;

	InviteResponseMdl(InviteResponseCmd o) {
		this.owner = o;
	}

	@Override
	public final void decode(String jsonData) throws JSONException {
		JSONObject obj = new JSONObject(jsonData);
		if (!"OK".equals(obj.optString("status")))
			setResultCode(BaseMdl.RESULT_FAIL);
		setResultCode(obj.optInt("code"));
		setResultMsg(obj.optString("status_desc"));
	}
}
