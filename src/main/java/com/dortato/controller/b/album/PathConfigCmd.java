/*
 * Fetches the path configuration from job1001string's getPathConfig action without parameters. It
 * stores the reply's "path_upload" value on the application's current person, then sends a
 * RES_GET_UPLOAD_PAYH notification with no payload as a completion signal.
 */
package com.dortato.controller.b.album;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * 加载系统链接配置命令对象
 * 
 */
public final class PathConfigCmd extends BaseCmd {
	@Override
	public void sendRequest(INotification notification) {
		AppHttpRequest requst = new AppHttpRequest(
				UrlBuilder.buildUrl("job1001string",
						"getPathConfig"), this, notification);
		requst.setType(HttpMethod.POST);
		this.sendHttpRequest(requst);
	}

	@Override
	public void handleCompleted(Object data) {
		Response response = (Response) data;
		if (response.getHttpCode() == 200) {
			try {
				byte[] bytes = response.getData();
				String decodes = new String(bytes, "UTF-8");

				JSONObject obj = new JSONObject(decodes);
				// optString gives "" when "path_upload" is missing, so the stored upload path is
				// then overwritten with an empty string.
				String value = obj.optString("path_upload");
				MYApplication.getInstance().getPerson()
						.setUpload_path(value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Sent whether or not the request and parse succeeded, with a null payload. Listeners
		// learn only that the step finished and must read the path from the person.
		Notification notif = new Notification(
				"RES_GET_UPLOAD_PAYH", response.getMeditorName(),
				null);
		this.addComplexResult(notif);
	}

}
