/*
 * Requests one user's privacy item list by POST, then turns the reply's info array into
 * PrivacyItemMdl objects. The result is published as a notification carrying the server code and
 * the list, routed back through the response's mediator name.
 */
package com.dortato.controller.usercenter;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.controller.util.JsonParams;
import com.dortato.model.user.PrivacyItemMdl;

import java.util.ArrayList;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONArray;
import org.json.JSONObject;

public final class GetPrivacyList extends BaseCmd {

	@Override
	public final void sendRequest(INotification notification) {
		AppHttpRequest req = new AppHttpRequest(UrlBuilder.buildUrl("user_busi",
				"getMyClassPrivacyList"), this, notification);
		req.setType(HttpMethod.POST);
		// The notification's object is used as the user id through toString, so it must be
		// non-null.
		req.setmParam(getParams(JsonParams.userOnlyQuery(notification.getObj().toString())));
		sendHttpRequest(req);
	}

	@Override
	public final void handleCompleted(Object entity) {
		Response res = (Response) entity;
		// -1 marks a failed parse; it stays -1 if the body is not valid JSON or UTF-8 decoding
		// fails.
		int code = -1;
		JSONObject root;
		ArrayList<PrivacyItemMdl> list = new ArrayList<PrivacyItemMdl>();
		try {
			root = new JSONObject(new String(res.getData(),"UTF-8"));
			// optInt gives 0 when the code key is absent.
			code = root.optInt("code");
			JSONArray array = root.optJSONArray("info");
			// A missing or empty info array leaves the list empty rather than null.
			if (array!=null&&array.length()>0) {
				for (int i = 0; i < array.length(); i++) {
					PrivacyItemMdl mdl = new PrivacyItemMdl();
					JSONObject itemObj = array.getJSONObject(i);
					mdl.decode(itemObj.toString());
					list.add(mdl);
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
			code = -1;
		}
		addComplexResult(new Notification("RES_PRIVACY_LISTGET",
				res.getMeditorName(), code, list));
	}

}
