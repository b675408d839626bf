/*
 * Cancels an activity through activity_busi's cancelActivity action, using the notification's
 * JSONObject payload as parameters. It then sends a RES_CANCEL_ACTIVITY notification whose map
 * holds a single Boolean "success".
 */
package com.dortato.controller.b.activity;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;

import java.util.HashMap;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * 取消活动命令对象
 */
public final class CancelActivityCmd extends BaseCmd {

	@SuppressWarnings("unchecked")
	@Override
	public void sendRequest(INotification notification) {

		AppHttpRequest req = new AppHttpRequest(UrlBuilder
				.buildUrl("activity_busi",
						"cancelActivity"), this,
				notification);
		
		req.setType(HttpMethod.POST);

		req.setmParam(getParams((JSONObject) notification.getObj()));

		this.sendHttpRequest(req);
	}

	@Override
	public void handleCompleted(Object data) {
		Response response = (Response) data;

		boolean result = false;
		// Success needs both HTTP 200 and a body whose "code" is 200. A missing code reads as 0
		// and unparseable JSON falls into the catch; both give false.
		if (response.getHttpCode() == 200) {
			try {
				byte[] bytes = response.getData();
				String decodes = new String(bytes, "UTF-8");

				JSONObject object = new JSONObject(decodes);
				int code = object.optInt("code", 0);
				if (code == 200) {
					result = true;
					
				} else {
					result = false;
				}
			} catch (Exception e) {
				result = false;
			}
		}

		HashMap<String, Object> values = new HashMap<String, Object>();
		// This stores a Boolean object, while ActivityContentCmd stores "success" as text, so
		// listeners must read each type differently.
		values.put("success", result);

		Notification notif = new Notification(
				"RES_CANCEL_ACTIVITY", response.getMeditorName(),
				values);
		addComplexResult(notif);
	}
}
