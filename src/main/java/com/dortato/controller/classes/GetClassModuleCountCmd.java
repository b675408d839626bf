/*
 * Fetches per-module counts for the current class. sendRequest ignores the notification object and
 * takes the class id and user id from the application's current Person. The reply becomes an
 * AppMsgCoundMdl posted as RES_APP_MSSG_COUNT, set to RESULT_FAIL if decoding throws.
 */
package com.dortato.controller.classes;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.controller.util.JsonParams;
import com.dortato.model.BaseMdl;
import com.dortato.model.main.AppMsgCoundMdl;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;

/**
 * 取得群信息数量
 */
public final class GetClassModuleCountCmd extends BaseCmd {


	@Override
	public final void sendRequest(INotification msg) {
		AppHttpRequest req = new AppHttpRequest(UrlBuilder.buildUrl(
				"class_busi", "getClassModuleCount"), this, msg);
		req.setType(HttpMethod.POST);
		// If the current Person or its class info is null, this getter chain throws
		// NullPointerException before any request is sent. The command therefore has to run after
		// both are set.
		org.json.JSONObject json = JsonParams.classUserParam(MYApplication.getInstance()
				.getPerson().getClassInfo().getClass_id(), MYApplication
				.getInstance().getPerson().getUser_id());
		req.setmParam(getParams(json));
		sendHttpRequest(req);
	}

	@Override
	public final void handleCompleted(Object obj) {
		Response mResp = (Response) obj;
		AppMsgCoundMdl mdl = new AppMsgCoundMdl();
		try {
			// A null body and malformed JSON both end in the catch, so the count model is still
			// posted.
			mdl.decode(new String(mResp.getData(), "UTF-8"));
		} catch (Exception e) {
			Logger.logException(e);
			mdl.setResultCode(BaseMdl.RESULT_FAIL);
		}
		addComplexResult(new Notification("RES_APP_MSSG_COUNT",
				mResp.getMeditorName(), mdl));
	}
}
