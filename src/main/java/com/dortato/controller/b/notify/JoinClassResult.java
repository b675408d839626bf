/*
 * Decodes the join reply into a result code from "code" and a message from "status_desc".
 */
package com.dortato.controller.b.notify;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

final class JoinClassResult extends BaseMdl {

	final JoinClassCmd owner;

	JoinClassResult(JoinClassCmd classCmd) {
		owner = classCmd;

	}

	@Override
	public void decode(String jsonString) throws JSONException {

		JSONObject jsonObject = new JSONObject(jsonString);
		// Unlike CreateClassResult, a missing "code" still sets the code, to optInt's default of
		// 0.
		setResultCode(jsonObject.optInt("code"));
		setResultMsg(jsonObject.optString("status_desc"));
	}
}
