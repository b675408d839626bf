/*
 * Reads only the result code from the class update reply.
 */
package com.dortato.controller.classes;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateClassResult extends BaseMdl {

	final UpdateClassCmd owner;

	UpdateClassResult(UpdateClassCmd updateClassCmd) {
		owner = updateClassCmd;
	}

	@Override
	public void decode(String jsonString) throws JSONException {
		JSONObject jsonObject = new JSONObject(jsonString);
		// optInt gives 0 when "code" is absent or not numeric.
		setResultCode(jsonObject.optInt("code"));

	}

}
