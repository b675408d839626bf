/*
 * Sends a password change for a user to the server and publishes the decoded outcome. sendRequest
 * reads the user id and the old and new passwords from the ParamStore in the notification and
 * posts them. handleCompleted later turns the response body into a ChangePasswordResult and sends
 * it out as RES_CHANGE_PWD to the mediator named in the response.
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

/**
 * 修改密码
 * 
 */
public final class ChangePasswordCmd extends BaseCmd {

	@Override
	public void sendRequest(INotification notification) {
		ParamStore store = (ParamStore) notification.getObj();
		AppHttpRequest request = new AppHttpRequest(UrlBuilder.buildUrl(
				"user_busi", "doPasswordUpdate"), this, notification);
		request.setType(HttpMethod.POST);
		String uId = store.getString("uid");
		// The old password is read under the key "olderPwd", so callers must store it under that
		// exact key.
		String oldPwd = store.getString("olderPwd");
		String newPwd = store.getString("newPwd");
		request.setmParam(getParams(JsonParams.passwordChange(uId, oldPwd,
				newPwd)));
		sendHttpRequest(request);
	}

	@Override
	public void handleCompleted(Object obj) {
		Response response = (Response) obj;

		BaseMdl baseMdl = new ChangePasswordResult(this);
		// Any decode or charset failure is logged and turns into RESULT_FAIL, and the notification
		// below is still published, so listeners get a result on failure too.
		try {
			baseMdl.decode(new String(response.getData(), "UTF-8"));
		} catch (Exception e) {
			Logger.logException(e);
			baseMdl.setResultCode(BaseMdl.RESULT_FAIL);
		}
		addComplexResult(new Notification("RES_CHANGE_PWD", response
				.getMeditorName(), baseMdl));
	}
}
