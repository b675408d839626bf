/*
 * Requests a registration code for a mobile number. sendRequest builds a mobileQuery body from the
 * object's string form and POSTs it to sendRegCodeToMobile. handleCompleted decodes the reply into
 * an AuthCodeMdl and posts it as RES_GETAUTHO_CODE, setting a failure code and message if the body
 * is missing or undecodable.
 */
package com.dortato.controller.b.userinfo;

import com.dortato.R;
import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.controller.util.JsonParams;
import com.dortato.model.BaseMdl;
import com.dortato.model.user.AuthCodeMdl;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * 发送 短信验证码
 */
public final class SendRegCodeCmd extends BaseCmd {

	@Override
	public final void sendRequest(INotification msg) {
		String url = UrlBuilder.buildUrl("user_busi", "sendRegCodeToMobile");
		// A null notification object throws NullPointerException here, before the request object
		// is created.
		String propName = msg.getObj().toString();
		JSONObject json = JsonParams.mobileQuery(propName);
		AppHttpRequest req = new AppHttpRequest(url, this, msg);
		req.setType(HttpMethod.POST);
		req.setmParam(getParams(json));
		sendHttpRequest(req);
	}

	@Override
	public final void handleCompleted(Object obj) {
		AuthCodeMdl m = new AuthCodeMdl();
		Response mResp = (Response) obj;
		byte[] data = mResp.getData();
		// The two failure paths carry different messages. A body that fails to decode gets
		// network_error_request_no_data, while a missing body gets t_request_error. Both set
		// RESULT_FAIL.
		if (data != null) {
			try {
				m.decode(new String(data, "UTF-8"));
			} catch (Exception e) {
				Logger.logException(e);
				m.setResultCode(BaseMdl.RESULT_FAIL);
				m.setResultMsg(R.string.network_error_request_no_data);
			}
		} else {
			m.setResultCode(BaseMdl.RESULT_FAIL);
			m.setResultMsg(R.string.t_request_error);
		}
		addComplexResult(new Notification("RES_GETAUTHO_CODE",
				mResp.getMeditorName(), m));
	}

}
