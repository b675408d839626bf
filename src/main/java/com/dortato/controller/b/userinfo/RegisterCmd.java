/*
 * Registers a new account. sendRequest reads the name, password, second password, phone number and
 * verification code from a RegistRequestMdl and POSTs them to doReg2013. handleCompleted decodes
 * the reply into a RegistBackMdl and posts it as RES_REGIST. A missing body and a decode exception
 * both give RESULT_FAIL with the t_request_error message, so the listener sees the same failure
 * either way.
 */
package com.dortato.controller.b.userinfo;

import com.dortato.R;
import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.controller.util.JsonParams;
import com.dortato.model.BaseMdl;
import com.dortato.model.request.RegistBackMdl;
import com.dortato.model.request.RegistRequestMdl;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * 注册命令
 */
public final class RegisterCmd extends BaseCmd {

	@Override
	public final void sendRequest(INotification msg) {
		RegistRequestMdl mdl = (RegistRequestMdl) msg.getObj();
		AppHttpRequest req = new AppHttpRequest(
				UrlBuilder.buildUrl("user_busi", "doReg2013"), this, msg);
		req.setType(HttpMethod.POST);
		// The second argument is always an empty string; the other five values come from the
		// request model.
		JSONObject jsonStr = JsonParams.registerUser(mdl.getName(), "", mdl.getPwd(), mdl
				.getePwd(), mdl.getPhoneNum(), mdl.getYzm());
		req.setmParam(getParams(jsonStr));
		sendHttpRequest(req);
	}

	@Override
	public final void handleCompleted(Object obj) {
		Response mResp = (Response) obj;
		byte[] data = mResp.getData();
		RegistBackMdl mdl = new RegistBackMdl();
		// Checking for null first avoids passing null to the String constructor, which would
		// throw. Here an empty reply gets the same code and message as a decode error.
		if (data != null) {
			try {
				mdl.decode(new String(data, "UTF-8"));
			} catch (Exception e) {
				Logger.logException(e);
				mdl.setResultCode(BaseMdl.RESULT_FAIL);
				mdl.setResultMsg(R.string.t_request_error);
			}
		} else {
			mdl.setResultCode(BaseMdl.RESULT_FAIL);
			mdl.setResultMsg(R.string.t_request_error);
		}
		addComplexResult(new Notification("RES_REGIST", mResp
				.getMeditorName(), mdl));
	}

}
