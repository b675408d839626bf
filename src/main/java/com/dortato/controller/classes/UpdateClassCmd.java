/*
 * Saves edited class information to the server and publishes the reply. sendRequest passes the
 * whole map from the notification to JsonParams.classUpdate and posts it. handleCompleted decodes
 * the body into UpdateClassResult and sends it as RES_UPDATE_GROUPINFO to the mediator named in
 * the response.
 */
package com.dortato.controller.classes;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.controller.util.JsonParams;
import com.dortato.model.BaseMdl;

import java.util.Map;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;

public final class UpdateClassCmd extends BaseCmd {

	@Override
	public void sendRequest(INotification notification) {

		AppHttpRequest request = new AppHttpRequest(UrlBuilder.buildUrl(
				"class_busi", "updateClass"), this, notification);
		request.setType(HttpMethod.POST);
		// The map is passed whole, so the caller decides which entries reach classUpdate.
		@SuppressWarnings("unchecked")
		Map<String, String> updaterInfoMap = (Map<String, String>) notification
				.getObj();
		request.setmParam(getParams(JsonParams.classUpdate(updaterInfoMap)));
		sendHttpRequest(request);

	}

	@Override
	public void handleCompleted(Object obj) {

		Response resp = (Response) obj;
		BaseMdl mdl = new UpdateClassResult(this);
		// A decode failure is logged and marks RESULT_FAIL; the notification is sent either way.
		try {
			mdl.decode(new String(resp.getData(), "UTF-8"));
		} catch (Exception e) {
			Logger.logException(e);
			mdl.setResultCode(BaseMdl.RESULT_FAIL);
		}

		addComplexResult(new Notification("RES_UPDATE_GROUPINFO",
				resp.getMeditorName(), mdl));
	}
}
