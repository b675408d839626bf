/*
 * Joins the user to an activity through activity_busi's joinActivity action. The reply's "status"
 * text decides the outcome. handleCompleted sends a RES_JOIN_ACTIVITY notification whose map
 * carries a Boolean "success" and a localized "msg" string taken from the application's resources.
 */
package com.dortato.controller.b.activity;

import com.dortato.R;
import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;

import java.util.HashMap;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/**
 * 加入活动命令对象
 * 
 */
public final class JoinActivityCmd extends BaseCmd {

	@SuppressWarnings("unchecked")
	@Override
	public void sendRequest(INotification notification) {

		AppHttpRequest req = new AppHttpRequest(UrlBuilder
				.buildUrl("activity_busi",
						"joinActivity"), this,
				notification);
		
		req.setType(HttpMethod.POST);

		// Parameters are the notification's JSONObject payload. Any other payload type makes the
		// cast throw.
		req.setmParam(this.getParams((JSONObject) notification.getObj()));

		this.sendHttpRequest(req);
	}

	@Override
	public void handleCompleted(Object data) {
		// "msg" is the generic failure message unless a 200 reply parses, so listeners always
		// get one.
		Response response = (Response) data;

		boolean result = false;
		HashMap<String, Object> values = new HashMap<String, Object>();
		values.put("msg", MYApplication.getInstance().getString(R.string.activity_join_fail));
		if (response.getHttpCode() == 200) {
			try {
				byte[] bytes = response.getData();
				String decodes = new String(bytes, "UTF-8");

				JSONObject object = new JSONObject(decodes);
				// This checks "status", not "code" as the other activity commands do. optString
				// gives "" for a missing status, which matches neither case and falls through to
				// failure.
				if(object.optString("status").equals("OK")){
					result = true;
					values.put("msg", MYApplication.getInstance().getString(R.string.activity_join_success));
				}else if(object.optString("status").equals("SAME")){
					// Already joined (e.g. from a list shown before): the user is a joiner, so the
					// screen shows the joined state and can cancel.
					result = true;
					values.put("msg", MYApplication.getInstance().getString(R.string.activity_join_repeat));
				}else {
					result = false;
					values.put("msg", MYApplication.getInstance().getString(R.string.activity_join_fail));
				}
			} catch (Exception e) {
				// A parse error leaves "msg" at the failure text set before the status check.
				result = false;
			}
		}

		// This is written last so it reflects whichever branch ran. For example, status "SAME"
		// gives true with the repeat message.
		values.put("success", result);

		Notification notif = new Notification(
				"RES_JOIN_ACTIVITY", response.getMeditorName(),
				values);
		addComplexResult(notif);
	}

}
