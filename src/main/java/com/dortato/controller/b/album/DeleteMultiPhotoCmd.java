/*
 * Sends a photo deletion to photo_busi's deleteMutiPhoto action. The user id, class id and photo
 * id come from a ParamStore payload and go to JsonParams.classUserPhotoRef. The reply's "code"
 * becomes the result code of a DeleteMultiPhotoResultMdl, which is sent as RES_DELETE_PHOTO.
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
 * 删除照片 命令对象
 */
public final class DeleteMultiPhotoCmd extends BaseCmd {

	@SuppressWarnings("unchecked")
	@Override
	public void sendRequest(INotification notification) {
		ParamStore paramStore = (ParamStore) notification.getObj();
		String url = UrlBuilder
				.buildUrl("photo_busi", "deleteMutiPhoto");
		AppHttpRequest req = new AppHttpRequest(url, this, notification);
		req.setType(HttpMethod.POST);
		// The keys here are "user_id" and "photo_id", not "moy_user_id" as in DeleteAlbumCmd, so
		// callers must fill the ParamStore with these names. The order (user, class, photo) must
		// match classUserPhotoRef.
		JSONObject params = JsonParams.classUserPhotoRef(paramStore.getString("user_id"), paramStore.getString("moy_class_id"), paramStore.getString("photo_id"));
		req.setmParam(this.getParams(params));
		this.sendHttpRequest(req);
	}

	@Override
	public void handleCompleted(Object data) {
		Response response = (Response) data;
		DeleteMultiPhotoResultMdl decode = new DeleteMultiPhotoResultMdl(this);

		// As in DeleteAlbumCmd, the status is ignored. A non-JSON body gives RESULT_FAIL and a
		// missing code gives 0.
		try {
			byte[] bytes = response.getData();
			String resultStr = new String(bytes, "UTF-8");
			 decode.decode(resultStr);
		} catch (Exception e) {
			Logger.logException(e);
			decode.setResultCode(BaseMdl.RESULT_FAIL);
		}

		Notification notif = new Notification(
				"RES_DELETE_PHOTO", response.getMeditorName(),
				decode);
		this.addComplexResult(notif);
	}

}
