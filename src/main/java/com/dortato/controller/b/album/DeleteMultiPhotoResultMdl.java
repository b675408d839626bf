/*
 * Result of deleting photos. decode copies the reply's "code" into the result code, 0 when the key
 * is absent, and throws JSONException for text that is not a JSON object.
 */
package com.dortato.controller.b.album;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除照片返回
 */
final class DeleteMultiPhotoResultMdl extends BaseMdl {
	final DeleteMultiPhotoCmd owner;
	DeleteMultiPhotoResultMdl(DeleteMultiPhotoCmd deleteMultiPhotoCmd) {
		this.owner = deleteMultiPhotoCmd;
	}

	@Override
	public void decode(String info) throws JSONException {
		JSONObject json = new JSONObject(info);
		setResultCode(json.optInt("code"));
	}
}
