/*
 * Deletes an album through photo_busi's deleteAlbumFn action. sendRequest reads the class id, user
 * id and album id from a ParamStore payload and builds the parameters with JsonParams.albumDelete.
 * handleCompleted lets DeleteAlbumResultMdl copy the reply's "code" into its result code, then
 * sends the model as RES_DELETE_ALBUM.
 */
package com.dortato.controller.b.album;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.request.ParamStore;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.controller.util.JsonParams;
import com.dortato.model.BaseMdl;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * 删除相册命令对象
 * 
 */
public final class DeleteAlbumCmd extends BaseCmd {
	@SuppressWarnings("unchecked")
	@Override
	public void sendRequest(INotification notification) {

		ParamStore paramStore = (ParamStore) notification.getObj();

		String url = UrlBuilder
				.buildUrl("photo_busi", "deleteAlbumFn");
		AppHttpRequest req = new AppHttpRequest(url, this, notification);
		req.setType(HttpMethod.POST);
		// The argument order must match albumDelete: class id, then user id, then album id.
		JSONObject params = JsonParams.albumDelete(paramStore.getString("moy_class_id"), 
				paramStore.getString("moy_user_id"), paramStore.getString("album_id"));
		req.setmParam(this.getParams(params));
		this.sendHttpRequest(req);
	}

	@Override
	public void handleCompleted(Object data) {
		Response response = (Response) data;
		DeleteAlbumResultMdl decode = new DeleteAlbumResultMdl(this);

		// The HTTP status is not checked. A body that is not JSON throws and the model gets
		// RESULT_FAIL. A JSON body without "code" gives a result code of 0.
		try {
			byte[] bytes = response.getData();
			String resultStr = new String(bytes, "UTF-8");
			 decode.decode(resultStr);
		} catch (Exception e) {
			Logger.logException(e);
			decode.setResultCode(BaseMdl.RESULT_FAIL);
		}

		Notification notif = new Notification("RES_DELETE_ALBUM",
				response.getMeditorName(), decode);
		this.addComplexResult(notif);
	}
}
