/*
 * Minimal reply model for a group invite: decode parses the JSON text and stores its code field as
 * the result code, using 0 when code is absent.
 */
package com.dortato.controller.b.notify;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

final class GroupInviteMdl extends BaseMdl {
	final GroupInviteCmd owner;

	GroupInviteMdl(GroupInviteCmd o) {
		this.owner = o;
	}

	@Override
	public final void decode(String jsonData) throws JSONException {
		JSONObject obj = new JSONObject(jsonData);
		setResultCode(obj.optInt("code"));
	}
}
