/*
 * Asks the server to send a password-reset code. The notification object's string form goes
 * through JsonParams.mobileQuery and is POSTed to sendPasswordCode. The reply is decoded into a
 * ResetAuthCodeMdl and posted as RES_RESET_PWDAUTH. On a decode exception the model is still
 * posted, with RESULT_FAIL and no message set here.
 */
package com.dortato.controller.b.userinfo;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.controller.util.JsonParams;
import com.dortato.model.BaseMdl;
import com.dortato.model.user.ResetAuthCodeMdl;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * 发送 短信验证码
 */
public final class ResetPwdAuthCodeCmd extends BaseCmd {

	@Override
	public final void sendRequest(INotification msg) {
		AppHttpRequest req = new AppHttpRequest(
				UrlBuilder.buildUrl("user_busi", "sendPasswordCode"), this,
				msg);
		req.setType(HttpMethod.POST);
		// SendRegCodeCmd uses the same mobileQuery helper for its body; only the endpoint differs.
		// A null object throws here.
		String propName = msg.getObj().toString();
		JSONObject json = JsonParams.mobileQuery(propName);
		req.setmParam(getParams(json));
		sendHttpRequest(req);
	}

	@Override
	public final void handleCompleted(Object obj) {
		Response mResp = (Response) obj;
		ResetAuthCodeMdl m = new ResetAuthCodeMdl();
		try {
			m.decode(new String(mResp.getData(), "UTF-8"));
		} catch (Exception e) {
			Logger.logException(e);
			// Only the code is set on failure. Unlike RegisterCmd, no message resource is
			// attached.
			m.setResultCode(BaseMdl.RESULT_FAIL);
		}
		addComplexResult(new Notification("RES_RESET_PWDAUTH",
				mResp.getMeditorName(), m));
	}
}
