/*
 * Asks api_call_log's getClientVersionInfo action for version information on the client named by a
 * fixed clientName, and sends the decoded UpdateMdl as RES_SOFT_UPDATE. The status is not checked
 * and a decode error is only logged, so the model is still sent when the reply could not be read.
 */
package com.dortato.controller.b.update;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.model.update.UpdateMdl;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;

/**
 * 检查软件升级
 */
public final class CheckSoftUpdateCmd extends BaseCmd {

	@Override
	public final void sendRequest(INotification notification) {
		String api_url = UrlBuilder.buildUrl("api_call_log",
				"getClientVersionInfo");
		AppHttpRequest request = new AppHttpRequest(api_url,this, notification);
		request.setType(HttpMethod.POST);
		// This fixed name is the only parameter sent.
		request.addParam("clientName", "android_dortato_client");
		sendHttpRequest(request);
	}

	@Override
	public final void handleCompleted(Object data) {
		Response response = (Response) data;
		UpdateMdl model = new UpdateMdl();

		try {
			byte[] bytes = response.getData();
			String decodes = new String(bytes, "UTF-8");

			model.decode(decodes);
		} catch (Exception e) {
			Logger.logException(e);
		}

		Notification notif = new Notification(
				"RES_SOFT_UPDATE", response.getMeditorName(),
				model);
		addComplexResult(notif);
	}
}
