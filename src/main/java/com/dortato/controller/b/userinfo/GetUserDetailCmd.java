/*
 * Loads a user's profile. The notification object's string form is the user id, which
 * JsonParams.currentUserParams wraps into a body POSTed to getUserInfo2014. handleCompleted
 * decodes the reply into a PersonDetailNewMdl and posts it as RES_GET_USERDETAILINFO_NEW, marking
 * it RESULT_FAIL when decoding throws.
 */
package com.dortato.controller.b.userinfo;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.controller.util.JsonParams;
import com.dortato.model.BaseMdl;
import com.dortato.model.user.PersonDetailNewMdl;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * 获取用户信息命令
 */
public final class GetUserDetailCmd extends BaseCmd {

	@Override
	public final void sendRequest(INotification msg) {
		// The id is read before the request object is built, so a null object fails here without
		// creating a request.
		String userId = msg.getObj().toString();
		AppHttpRequest req = new AppHttpRequest(UrlBuilder.buildUrl("user_busi",
				"getUserInfo2014"), this, msg);
		req.setType(HttpMethod.POST);
		JSONObject json = JsonParams.currentUserParams(userId);
		req.setmParam(getParams(json));
		sendHttpRequest(req);
	}

	@Override
	public final void handleCompleted(Object obj) {
		Response mResp = (Response) obj;
		PersonDetailNewMdl mPerson = new PersonDetailNewMdl();
		try {
			// Malformed JSON and a null body both end in the catch, and each leaves the model
			// marked as failed rather than dropping the reply.
			mPerson.decode(new String(mResp.getData(), "UTF-8"));
		} catch (Exception e) {
			Logger.logException(e);
			mPerson.setResultCode(BaseMdl.RESULT_FAIL);
		}
		addComplexResult(new Notification(
				"RES_GET_USERDETAILINFO_NEW", mResp
						.getMeditorName(), mPerson));
	}
}
