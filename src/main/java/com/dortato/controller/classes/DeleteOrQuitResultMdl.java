/*
 * Decodes a leave-or-dissolve reply, copying its code into the result code and its status_desc
 * into the result message.
 */
package com.dortato.controller.classes;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

final class DeleteOrQuitResultMdl extends BaseMdl {
	final DeleteOrQuitGroupCmd owner;

	DeleteOrQuitResultMdl(DeleteOrQuitGroupCmd owner) {
		this.owner = owner;
	}

	@Override
	public final void decode(String jsonStr) throws JSONException {
		JSONObject obj = new JSONObject(jsonStr);
		setResultCode(obj.optInt("code"));
		// optString yields an empty string when status_desc is absent, and optInt above yields 0
		// for a missing code.
		setResultMsg(obj.optString("status_desc"));
	}

}
