/*
 * Checks a password-reset verification code with the server. sendRequest takes the findpwd_id and
 * auth_code values from a ParamStore and POSTs them to checkAuthcodeMobile. The framework later
 * passes the Response to handleCompleted, which decodes it into a CheckAuthMdl and posts it as
 * RES_CHECK_AUTH. If decoding throws, the model is still posted, with RESULT_FAIL as its result
 * code.
 */
package com.dortato.controller.b.userinfo;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.request.ParamStore;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.controller.util.JsonParams;
import com.dortato.model.BaseMdl;
import com.dortato.model.user.CheckAuthMdl;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * 校验验证码是否正确
 */
public final class CheckAuthCodeCmd extends BaseCmd {

	@Override
	public final void sendRequest(INotification msg) {
		AppHttpRequest req = new AppHttpRequest(
				UrlBuilder.buildUrl("user_busi", "checkAuthcodeMobile"), this,
				msg);
		req.setType(HttpMethod.POST);
		// The cast throws ClassCastException if the notification object is not a ParamStore, and
		// no request is sent.
		ParamStore store = (ParamStore) msg.getObj();
		JSONObject json = JsonParams.findPwdVerify(store.getString("findpwd_id"),
				store.getString("auth_code"));
		req.setmParam(getParams(json));
		sendHttpRequest(req);
	}

	@Override
	public final void handleCompleted(Object obj) {
		Response mResp = (Response) obj;
		CheckAuthMdl m = new CheckAuthMdl();
		try {
			// A null data array makes this String constructor throw, so an empty reply ends in the
			// catch like malformed JSON does.
			m.decode(new String(mResp.getData(), "UTF-8"));
		} catch (Exception e) {
			Logger.logException(e);
			m.setResultCode(BaseMdl.RESULT_FAIL);
		}
		// The notification is addressed to the mediator name that the Response carries.
		addComplexResult(new Notification("RES_CHECK_AUTH",
				mResp.getMeditorName(), m));
	}
}
