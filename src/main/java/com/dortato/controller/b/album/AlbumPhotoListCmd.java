/*
 * Requests one page of an album's photos from photo_busi's getAlbumPhotoList2014 action. The raw
 * reply text goes to NextPageMdl.decode, and that model is sent as a RES_GETNEXT_PAGE notification
 * addressed to the response's mediator name.
 */
package com.dortato.controller.b.album;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.model.BaseMdl;
import com.dortato.model.album.NextPageMdl;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * 获取相册照片列表类
 * 
 */
public final class AlbumPhotoListCmd extends BaseCmd {

	@SuppressWarnings("unchecked")
	@Override
	public void sendRequest(INotification notification) {

		AppHttpRequest req = new AppHttpRequest(UrlBuilder.buildUrl(
				"photo_busi",
				"getAlbumPhotoList2014"), this, notification);

		req.setType(HttpMethod.POST);

		req.setmParam(getParams((JSONObject) notification.getObj()));

		this.sendHttpRequest(req);
	}

	@Override
	public void handleCompleted(Object data) {
		Response response = (Response) data;

		NextPageMdl decode = new NextPageMdl();

		// The HTTP status is not checked; the body is decoded whatever the status. An exception
		// here marks the model with RESULT_FAIL and is logged.
		try {
			byte[] bytes = response.getData();
			String resultStr = new String(bytes, "UTF-8");
			decode.decode(resultStr);
		} catch (Exception e) {
			Logger.logException(e);
			decode.setResultCode(BaseMdl.RESULT_FAIL);
		}

		Notification notif = new Notification(
				"RES_GETNEXT_PAGE", response.getMeditorName(),
				decode);
		this.addComplexResult(notif);

	}
}
