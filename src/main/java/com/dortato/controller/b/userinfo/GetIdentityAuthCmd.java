/*
 * Fetches one user's identity-authentication record. sendRequest turns the notification object's
 * string form into a body with JsonParams.userRoleParam and POSTs it to getMyAuth. handleCompleted
 * receives the Response, decodes it into a RenZhenMdl and posts it as RES_IDTY_AUTH. A
 * notification is posted whether or not decoding succeeds.
 */
package com.dortato.controller.b.userinfo;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.controller.util.JsonParams;
import com.dortato.model.BaseMdl;
import com.dortato.model.user.RenZhenMdl;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * 获取人证信息
 */
public final class GetIdentityAuthCmd extends BaseCmd {

	@Override
	public final void sendRequest(INotification msg) {
		String url = UrlBuilder.buildUrl("user_busi", "getMyAuth");
		AppHttpRequest req = new AppHttpRequest(url, this, msg);
		req.setType(HttpMethod.POST);
		// toString lets any object serve as the id, but a null object throws NullPointerException
		// here, before the request is sent.
		String userId = msg.getObj().toString();
		JSONObject json = JsonParams.userRoleParam(userId);
		req.setmParam(getParams(json));
		sendHttpRequest(req);
	}

	@Override
	public final void handleCompleted(Object obj) {
		Response mResp = (Response) obj;
		RenZhenMdl m = new RenZhenMdl();
		try {
			// The body is read as UTF-8, and a null body throws in the String constructor, so both
			// cases fall into the catch below.
			m.decode(new String(mResp.getData(), "UTF-8"));
		} catch (Exception e) {
			// A decode failure is logged, and the model is still posted under RES_IDTY_AUTH with
			// its result code set to a failure.
			Logger.logException(e);
			m.setResultCode(BaseMdl.RESULT_FAIL);
		}
		addComplexResult(new Notification("RES_IDTY_AUTH",
				mResp.getMeditorName(), m));
	}

}
