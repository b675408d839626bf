/*
 * Creates an album through photo_busi's addAlbum action, using the notification's JSONObject
 * payload as parameters. It sends a RES_ADD_ALBUM notification whose payload is a bare boolean
 * rather than a map or a model.
 */
package com.dortato.controller.b.album;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * 添加相册 命令对象
 */
public final class AddAlbumCmd extends BaseCmd {

	@SuppressWarnings("unchecked")
	@Override
	public void sendRequest(INotification notification) {

		AppHttpRequest req = new AppHttpRequest(UrlBuilder.buildUrl(
				"photo_busi", "addAlbum"),
				this, notification);
		req.setType(HttpMethod.POST);

		req.setmParam(this.getParams((JSONObject) notification.getObj()));

		this.sendHttpRequest(req);
	}

	@Override
	public void handleCompleted(Object data) {
		Response response = (Response) data;

		boolean result = false;
		if (response.getHttpCode() == 200) {
			try {
				byte[] bytes = response.getData();
				String decodes = new String(bytes, "UTF-8");

				JSONObject json = new JSONObject(decodes);
				// optInt gives 0 when "code" is missing, so only an explicit 200 counts as
				// success. A non-200 status or a parse error leaves result false, and the error is
				// not logged.
				if(json.optInt("code")==200){
					result = true;
				}
			} catch (Exception e) {
			}
		}

		Notification notif = new Notification(
				"RES_ADD_ALBUM", response.getMeditorName(),
				result);
		this.addComplexResult(notif);
	}
}
