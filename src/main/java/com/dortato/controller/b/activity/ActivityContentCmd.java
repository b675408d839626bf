/*
 * Posts a request to the activity_busi service's getActivityContentMobile2014 action and turns the
 * reply into a RES_GET_ACTIVITY_CONTENT notification. sendRequest passes the caller's JSONObject
 * payload through as parameters. handleCompleted reads the Response and reports a string map
 * holding "content" and "success", addressed to the response's mediator name.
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
 * 获得活对获得内容 命令对象
 * 
 */
public final class ActivityContentCmd extends BaseCmd {

	@SuppressWarnings("unchecked")
	@Override
	public void sendRequest(INotification notification) {

		AppHttpRequest req = new AppHttpRequest(UrlBuilder.buildUrl(
				"activity_busi",
				"getActivityContentMobile2014"), this,
				notification);
		
		req.setType(HttpMethod.POST);

		// The notification payload must be a JSONObject, or this cast throws ClassCastException
		// before any request is sent.
		req.setmParam(getParams((JSONObject) notification.getObj()));

		this.sendHttpRequest(req);
	}

	@Override
	public void handleCompleted(Object data) {
		Response response = (Response) data;

		String strData = "";
		boolean result = false;
		// A status other than 200 skips parsing, so listeners get empty content and "false".
		if (response.getHttpCode() == 200) {
			try {
				byte[] bytes = response.getData();
				String decodes = new String(bytes, "UTF-8");

				JSONObject object = new JSONObject(decodes);
				int code = object.optInt("code", 0);
				// A missing "code" reads as 0 and fails. A code-200 body with no "info" object
				// still reports success, with empty content.
				if (code == 200) {
					result = true;
					object = object.optJSONObject("info");
					if (object != null) {
						strData = object.optString("content");
					}
				} else {
					result = false;
				}
			} catch (Exception e) {
				result = false;
			}
		}

		HashMap<String, String> values = new HashMap<String, String>();
		values.put("content", strData);
		// The flag is stored as the text "true" or "false", not as a Boolean.
		values.put("success", String.valueOf(result));

		Notification notif = new Notification(
				"RES_GET_ACTIVITY_CONTENT", response.getMeditorName(),
				values);
		addComplexResult(notif);
	}

}
