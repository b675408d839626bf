/*
 * Decodes the password change reply: the numeric code becomes the result code, and codes 1 and 2
 * also get a localized message.
 */
package com.dortato.controller.b.notify;

import com.dortato.R;
import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

final class ChangePasswordResult extends BaseMdl {

	final ChangePasswordCmd owner;

	ChangePasswordResult(ChangePasswordCmd changePasswordCmd) {
		owner = changePasswordCmd;

	}

	@Override
	public void decode(String jsonString) throws JSONException {
		JSONObject jsonObject = new JSONObject(jsonString);
		// optInt yields 0 when "code" is missing or not a number, so such replies end with result
		// code 0 and no message.
		int code = jsonObject.optInt("code");
		
		if (code == 1) {
			setResultMsg(R.string.setup_user_isnotexist);

		} else if (code == 2) {
			setResultMsg(R.string.setup_oldpassword_is_wrong);

		}
		setResultCode(code);
	}

}
