/*
 * Applies to join a class, or joins it, and publishes the reply. sendRequest reads the user and
 * class ids, a temporary id, a code and two flags from the ParamStore and posts them through
 * JsonParams.tempClassEnroll. handleCompleted decodes the body into JoinClassResult and sends it
 * as RES_APPLAY_ADDGROUP to the mediator named in the response.
 */
package com.dortato.controller.b.notify;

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

/**
 * 申请/加入班级
 *
 */
public final class JoinClassCmd extends BaseCmd {

	@Override
	public void sendRequest(INotification notification) {
		ParamStore store = (ParamStore) notification.getObj();
		AppHttpRequest request = new AppHttpRequest(UrlBuilder.buildUrl(
				"invite_busi", "JoinClassforMobile"), this, notification);
		request.setType(HttpMethod.POST);
		
		String userId = store.getString("moy_user_id");
		String classId = store.getString("moy_class_id");
		String tmpId = store.getString("tmp_id");
		String code = store.getString("code");
		// Both flags go to tempClassEnroll after the code, isPublic first and then isCode.
		boolean isPublic = store.getBoolean("isPublic");
		boolean isCode = store.getBoolean("isCode");
		request.setmParam(getParams(JsonParams.tempClassEnroll(userId,
				classId, tmpId, code, isPublic, isCode)));
		sendHttpRequest(request);
	}

	@Override
	public void handleCompleted(Object obj) {
		Response response = (Response) obj;

		BaseMdl result = new JoinClassResult(this);
		// A decode failure is logged and marks RESULT_FAIL; the notification still goes out.
		try {
			result.decode(new String(response.getData(), "UTF-8"));
		} catch (Exception e) {
			Logger.logException(e);
			result.setResultCode(BaseMdl.RESULT_FAIL);
		}
		addComplexResult(new Notification("RES_APPLAY_ADDGROUP", response
				.getMeditorName(), result));
	}
}
