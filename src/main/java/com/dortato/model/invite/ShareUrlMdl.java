/*
 * Parses the share-link response into a result code, a message and a url.
 */
package com.dortato.model.invite;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享链接 (invite_busi/getShareUrl)
 */
public class ShareUrlMdl extends BaseMdl {

	private static final long serialVersionUID = 1L;

	private String url;

	@Override
	public void decode(String data) throws JSONException {
		JSONObject jo = new JSONObject(data);
		setResultCode(jo.optInt(CODE, RESULT_FAIL));
		setResultMsg(jo.optString(STATUS_DESC));
		JSONObject info = jo.optJSONObject("info");
		// A url under info wins; a top-level url is the fallback when info is absent or has no
		// url.
		url = info != null ? info.optString("url", jo.optString("url")) : jo.optString("url");
	}

	public String getUrl() {
		return url;
	}
}
