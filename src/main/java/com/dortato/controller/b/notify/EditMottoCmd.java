/*
 * Posts a user's new motto and publishes the outcome. sendRequest reads "userId" and "motto" from
 * the ParamStore and posts them through JsonParams.mottoUpdate. handleCompleted decodes the reply
 * into EditMottoResult and sends it as RES_EDIT_MOTTO to the mediator named in the response.
 */
package com.dortato.controller.b.notify;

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

public final class EditMottoCmd extends BaseCmd {

	@Override
	public void sendRequest(INotification msg) {
		ParamStore store = (ParamStore) msg.getObj();
		AppHttpRequest request = new AppHttpRequest(UrlBuilder.buildUrl(
				"user_busi", "editUserMotto"), this, msg);
		request.setType(HttpMethod.POST);
		String userId = store.getString("userId");
		String motto = store.getString("motto");
		request.setmParam(getParams(JsonParams.mottoUpdate(userId, motto)));
		sendHttpRequest(request);
	}

	@Override
	public void handleCompleted(Object t) {
		Response response = (Response) t;
		BaseMdl result = new EditMottoResult(this);
		// If decoding throws, the result is marked RESULT_FAIL before the exception is logged, and
		// the notification below still goes out.
		try {
			result.decode(new String(response.getData(), "UTF-8"));
		} catch (Exception e) {
			result.setResultCode(BaseMdl.RESULT_FAIL);
			Logger.logException(e);
		}
		addComplexResult(new Notification("RES_EDIT_MOTTO", response
				.getMeditorName(), result));
	}
}
