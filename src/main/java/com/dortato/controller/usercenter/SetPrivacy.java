/*
 * Saves the user's privacy settings by posting the list carried by the notification together with
 * the current person's user id. The reply's code is published in a SetPrivacyMdl to the response's
 * mediator.
 */
package com.dortato.controller.usercenter;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.controller.util.JsonParams;
import com.dortato.model.BaseMdl;

import java.util.List;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;

/**
 * 设置隐私
 */
public final class SetPrivacy extends BaseCmd {
	@Override
	public final void sendRequest(INotification notification) {
		List param = (List) notification.getObj();
		AppHttpRequest req = new AppHttpRequest(UrlBuilder.buildUrl("user_busi",
				"setMyPrivacyM"), this, notification);
		req.setType(HttpMethod.POST);
		// The user id comes from the application's current person, so a person must be set before
		// this runs.
		req.setmParam(getParams(JsonParams.privacyUpdate(param,MYApplication.getInstance().getPerson().getUser_id())));
		sendHttpRequest(req);
	}

	@Override
	public final void handleCompleted(Object entity) {
		Response res = (Response) entity;
		BaseMdl mdl = new SetPrivacyMdl(this);
		try {
			mdl.decode(new String(res.getData(), "UTF-8"));
		} catch (Exception e) {
			Logger.logException(e);
			mdl.setResultCode(BaseMdl.RESULT_FAIL);
		}

		addComplexResult(new Notification(
				"RES_SET_PRIVACY", res.getMeditorName(), mdl));
	}
}
