/*
 * Reads only the code field of a password reset reply as the result code; a missing code becomes 0
 * through optInt.
 */
package com.dortato.controller.usercenter;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

final class ResetPasswordMdl extends BaseMdl {
	final ResetPassword handler;

	ResetPasswordMdl(ResetPassword h) {
		this.handler = h;
	}

	@Override
	public final void decode(String json) throws JSONException {
		JSONObject root = new JSONObject(json);
		setResultCode(root.optInt("code"));
	}
}
