/*
 * Saves edits to the user's profile. JsonParams.userInfoUpdate turns the ParamStore from the
 * notification into a body, which is POSTed to updateInfo2014. The reply is parsed by
 * UpdateUserInfoResultMdl, which keeps only the numeric code. It is posted as RES_UPDATEUSER_INFO,
 * with RESULT_FAIL if parsing throws.
 */
package com.dortato.controller.b.userinfo;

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
import org.json.JSONObject;

/**
 * 修改个人信息
 */
public final class UpdateUserInfoCmd extends BaseCmd {

	@Override
	public final void sendRequest(INotification msg) {
		ParamStore store = (ParamStore) msg.getObj();
		AppHttpRequest req = new AppHttpRequest(UrlBuilder.buildUrl("user_busi",
				"updateInfo2014"), this, msg);
		req.setType(HttpMethod.POST);
		// The whole ParamStore is handed to the builder, so which fields are sent depends on what
		// the caller put into it.
		JSONObject json = JsonParams.userInfoUpdate(store);
		req.setmParam(getParams(json));
		sendHttpRequest(req);
	}

	@Override
	public final void handleCompleted(Object obj) {
		Response mResp = (Response) obj;
		// The model is typed as BaseMdl, and its decoder fills only the result code, so listeners
		// get no message from the server here.
		BaseMdl mdl = new UpdateUserInfoResultMdl(this);
		try {
			mdl.decode(new String(mResp.getData(), "UTF-8"));
		} catch (Exception e) {
			Logger.logException(e);
			mdl.setResultCode(BaseMdl.RESULT_FAIL);
		}
		addComplexResult(new Notification(
				"RES_UPDATEUSER_INFO", mResp.getMeditorName(),
				mdl));
	}
}
