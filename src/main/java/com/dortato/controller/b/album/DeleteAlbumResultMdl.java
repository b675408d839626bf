/*
 * Result of deleting an album. decode stores the reply's "code" as the result code, 0 if the key
 * is absent, and throws JSONException when the text is not a JSON object.
 */
package com.dortato.controller.b.album;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除相册返回 
 */
final class DeleteAlbumResultMdl extends BaseMdl {
	final DeleteAlbumCmd owner;

	DeleteAlbumResultMdl(DeleteAlbumCmd deleteAlbumCmd) {
		this.owner = deleteAlbumCmd;
	}

	@Override
	public void decode(String info) throws JSONException {
		JSONObject json = new JSONObject(info);
		setResultCode(json.optInt("code"));
	}
}
