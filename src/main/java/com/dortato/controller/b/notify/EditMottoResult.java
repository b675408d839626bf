/*
 * Turns the motto reply into a result code only; no message is set.
 */
package com.dortato.controller.b.notify;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

final class EditMottoResult extends BaseMdl {

	final EditMottoCmd owner;

	EditMottoResult(EditMottoCmd editMottoCmd) {
		owner = editMottoCmd;
	}

	@Override
	public void decode(String jString) throws JSONException {
		JSONObject jsonObject = new JSONObject(jString);
		// optInt gives 0 when "code" is missing or not numeric.
		setResultCode(jsonObject.optInt("code"));
	}

}
