/*
 * Publishes a new activity through activity_busi's addActivity action and reports the outcome in a
 * RES_ADD_ACTIVES notification that carries an AddActivityResultMdl. sendRequest reads the form
 * values from a ParamStore payload and builds the JSON parameters with JsonParams.activityCreate.
 * handleCompleted can only mark the model as failed and never sets a success code itself.
 */
package com.dortato.controller.b.activity;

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
 * 发布活动 命令对象
 *
 */
public final class AddActivityCmd extends BaseCmd {

	@SuppressWarnings("unchecked")
	@Override
	public void sendRequest(INotification notification) {

		// Here the payload is a ParamStore, unlike the activity commands that pass a JSONObject
		// straight through.
		ParamStore paramStore = (ParamStore) notification.getObj();

		String url = UrlBuilder
				.buildUrl("activity_busi", "addActivity");
		AppHttpRequest req = new AppHttpRequest(url, this, notification);
		req.setType(HttpMethod.POST);

		// Arguments are passed by position, so their order must match activityCreate's parameters.
		// "isCreate" is read as an int and the rest as strings.
		JSONObject params = JsonParams.activityCreate(paramStore.getString("activity_content"), paramStore.getString("class_id"), 
				paramStore.getString("moy_activity_title"), paramStore.getString("moy_user_id"), paramStore.getString("moy_activity_starttime"),
				paramStore.getString("moy_activity_endtime"), paramStore.getString("activity_address"), 
				paramStore.getInt("isCreate"), paramStore.getString("sendway"));
		req.setmParam(this.getParams(params));
		this.sendHttpRequest(req);
	}

	@Override
	public void handleCompleted(Object data) {
		// The HTTP status is not checked. A blank body, or a JSON body whose "code" is not 200,
		// is a failure.
		Response response = (Response) data;
		// The result code is set to -1 when the body is blank, refused or cannot be read. Otherwise
		// it keeps whatever AddActivityResultMdl starts with.
		AddActivityResultMdl decode = new AddActivityResultMdl(this);

		try {
			byte[] bytes = response.getData();
			String resultStr = new String(bytes, "UTF-8");
			resultStr = resultStr.trim();
			if(resultStr.length()<=0){
				decode.setResultCode(BaseMdl.RESULT_FAIL);
			} else if (resultStr.startsWith("{") && new JSONObject(resultStr).optInt("code", 200) != 200) {
				decode.setResultCode(BaseMdl.RESULT_FAIL);
			}
		} catch (Exception e) {
			// Reached when a body starting with "{" is not valid JSON, among other errors. The
			// model is then marked failed.
			Logger.logException(e);
			decode.setResultCode(BaseMdl.RESULT_FAIL);
		}

		Notification notif = new Notification("RES_ADD_ACTIVES",
				response.getMeditorName(), decode);
		addComplexResult(notif);
	}
}
