/*
 * Decodes the class creation reply, taking the message from "status_desc" and the result code from
 * "code".
 */
package com.dortato.controller.b.notify;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

final class CreateClassResult extends BaseMdl {

	final CreateClassCmd owner;

	CreateClassResult(CreateClassCmd createClassCmd) {
		owner = createClassCmd;

	}

	@Override
	public void decode(String jsonString) throws JSONException {

		JSONObject jsonObject = new JSONObject(jsonString);
		setResultMsg(jsonObject.optString("status_desc"));
		// The code is only set when the reply has a "code" key; otherwise the result keeps the
		// code it already had.
		if (jsonObject.has("code")) {
			setResultCode(jsonObject.optInt("code"));
		}
	}
}
