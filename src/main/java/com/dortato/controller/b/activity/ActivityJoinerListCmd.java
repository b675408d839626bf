/*
 * Fetches the joiners of an activity from activity_busi's getactivityuserlist action and publishes
 * them as a list of ActivityJoinerMdl in a RES_GET_JOIN_PEOPLE notification. The request
 * parameters come from the notification's JSONObject payload, and the reply's data.info array is
 * decoded one entry at a time.
 */
package com.dortato.controller.b.activity;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;

import java.util.ArrayList;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询活动参与人列表 命令对象
 * 
 */
public final class ActivityJoinerListCmd extends BaseCmd {
	@SuppressWarnings("unchecked")
	@Override
	public void sendRequest(INotification notification) {

		AppHttpRequest req = new AppHttpRequest(UrlBuilder.buildUrl(
				"activity_busi",
				"getactivityuserlist"), this,
				notification);
		req.setType(HttpMethod.POST);

		req.setmParam(getParams((JSONObject) notification.getObj()));

		this.sendHttpRequest(req);
	}

	@Override
	public void handleCompleted(Object data) {
		Response response = (Response) data;
		
		// This list is sent even when the status is not 200 or parsing fails, so listeners get an
		// empty or partly filled list rather than null.
		ArrayList<ActivityJoinerMdl> list = new ArrayList<ActivityJoinerMdl>();
		if (response.getHttpCode() == 200) {
			try {
				byte[] bytes = response.getData();
				String decodes = new String(bytes, "UTF-8");

				JSONObject json = new JSONObject(decodes);
				// With no "data" object, json becomes null and the next line throws. The catch
				// logs the error and the list stays empty.
				json = json.optJSONObject("data");
				JSONArray array = json.optJSONArray("info");
				JSONObject object = null;
				// A missing "info" array ends the loop at once. Each element is turned back into
				// text because ActivityJoinerMdl.decode parses a string. If one element fails, the
				// joiners already added are kept and the rest are dropped.
				for (int i = 0; array != null && i < array.length(); i++) {
					object = array.getJSONObject(i);
					ActivityJoinerMdl decode = new ActivityJoinerMdl();
					decode.decode(object.toString());
					list.add(decode);
				}
			} catch (Exception e) {
				 Logger.logException(e);
			}
		}

		Notification notif = new Notification(
				"RES_GET_JOIN_PEOPLE", response.getMeditorName(),
				list);
		this.addComplexResult(notif);
	}

}
