/*
 * Checks whether a user holds a duty in a class. sendRequest POSTs the userId and classId from a
 * ParamStore to checkDuty. handleCompleted parses the reply directly, without a model. When code
 * is 200 and info.commite is 1, it marks the application's current Person as a manager. No
 * notification is posted, so the result is visible only through that shared Person.
 */
package com.dortato.controller.classes;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.request.ParamStore;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.controller.util.JsonParams;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * 检测职务的权限命令
 */
public final class CheckDutyCmd extends BaseCmd {

	@Override
	public final void sendRequest(INotification msg) {
		ParamStore store = (ParamStore) msg.getObj();
		String userId = store.getString("userId");
		String classId = store.getString("classId");
		AppHttpRequest req = new AppHttpRequest(UrlBuilder.buildUrl(
				"class_busi", "checkDuty"), this, msg);
		req.setType(HttpMethod.POST);
		JSONObject json = JsonParams.userClassInfo(userId, classId);
		req.setmParam(getParams(json));
		sendHttpRequest(req);
	}

	@Override
	public final void handleCompleted(Object obj) {
		Response mResp = (Response) obj;
		try {
			String json = new String(mResp.getData(), "UTF-8");
			JSONObject object = new JSONObject(json);
			int code = object.optInt("code");
			if (200 == code) {
				// getJSONObject throws if info is missing, and the catch below only logs that.
				JSONObject infoObj = object.getJSONObject("info");
				int commite = infoObj.optInt("commite");
				// The flag is only ever set to true here. Another commite value, a non-200 code or
				// a parse error leaves the Person's current value unchanged.
				if (commite == 1) {
					MYApplication.getInstance().getPerson().setIsManager(true);
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
}
