/*
 * Logs a user in. sendRequest reads userName and passWord from a string map and POSTs them to
 * doLogin. handleCompleted turns the reply into a Person and posts it as RES_LOGIN. The body is
 * decoded only for HTTP code 200. For any other code, the Person is posted without decoding and
 * without a failure code being set here.
 */
package com.dortato.controller.b.userinfo;

import com.dortato.R;
import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.controller.util.JsonParams;
import com.dortato.model.BaseMdl;
import com.dortato.model.user.Person;

import java.util.HashMap;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * 登录命令
 */
public final class LoginCmd extends BaseCmd {

	@Override
	public final void sendRequest(INotification msg) {
		// A null object ends the call: no request is sent and no RES_LOGIN is posted, so nothing
		// answers this notification.
		if (msg.getObj() == null)
			return;
		AppHttpRequest req = new AppHttpRequest(
				UrlBuilder.buildUrl("user_busi", "doLogin"), this, msg);
		req.setType(HttpMethod.POST);
		@SuppressWarnings("unchecked")
		HashMap<String, String> table = (HashMap<String, String>) msg.getObj();
		String propName = table.get("userName");
		String pwd = table.get("passWord");
		JSONObject json = JsonParams.registerMobile(propName, pwd);
		req.setmParam(getParams(json));
		sendHttpRequest(req);
	}

	@Override
	public final void handleCompleted(Object obj) {
		Response mResp = (Response) obj;
		Person mPerson = new Person();
		final int httpCode = ((Response) obj).getHttpCode();
		// For example, a 500 reply skips decoding entirely, so the posted Person keeps whatever
		// result code its constructor gave it.
		if (httpCode == 200) {
			try {
				mPerson.decode(new String(mResp.getData(), "UTF-8"));
			} catch (Exception e) {
				Logger.logException(e);
				mPerson.setResultCode(BaseMdl.RESULT_FAIL);
				// Only a decode failure on a 200 reply also sets the t_request_error string
				// resource as the message.
				mPerson.setResultMsg(R.string.t_request_error);
			}
		}
		addComplexResult(new Notification("RES_LOGIN",
				mResp.getMeditorName(), mPerson));
	}

}
