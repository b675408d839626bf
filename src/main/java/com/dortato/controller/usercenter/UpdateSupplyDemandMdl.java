/*
 * Keeps only the code field of a supply and demand update reply as the result code, which is 0
 * when the field is absent.
 */
package com.dortato.controller.usercenter;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateSupplyDemandMdl extends BaseMdl{
	final UpdateSupplyDemand handler;

	UpdateSupplyDemandMdl(UpdateSupplyDemand h) {
		this.handler = h;
	}
	@Override
	public final void decode(String json) throws JSONException {
		JSONObject root = new JSONObject(json);
		setResultCode(root.optInt("code"));
	}

}
