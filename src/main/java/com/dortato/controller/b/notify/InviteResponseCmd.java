/*
 * Answers an invitation through invite_busi agreeApply. sendRequest packs five values from a
 * ParamStore into the POST body. handleCompleted decodes the reply with InviteResponseMdl and
 * posts it as RES_INVITE_RESPONSE. If reading or decoding throws, the model is marked RESULT_FAIL
 * and still posted, so the listener learns of the failure.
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
 * 响应邀请的时候的处理
 * 
 */
public final class InviteResponseCmd extends BaseCmd {

	public InviteResponseCmd() {

	}

	@Override
	public final void sendRequest(INotification notification) {
		ParamStore param = (ParamStore) notification.getObj();
		String url = UrlBuilder.buildUrl("invite_busi", "agreeApply");
		AppHttpRequest request = new AppHttpRequest(url, this, notification);
		request.setType(HttpMethod.POST);
		// status is read as an int while the other four keys are read as strings; all five are
		// expected in the ParamStore.
		request.setmParam(getParams(JsonParams.noticeStatusUpdate(param
				.getString("moy_user_id"), param.getString("code"), param
				.getString("notify_receive_id"), param.getString("cnsd_id"),
				param.getInt("status"))));
		sendHttpRequest(request);
	}

	@Override
	public final void handleCompleted(Object data) {
		Response response = (Response) data;
		BaseMdl mdl = new InviteResponseMdl(this);
		try {
			String str = new String(response.getData(), "UTF-8");
			mdl.decode(str);
		} catch (Exception e) {
			Logger.logException(e);
			mdl.setResultCode(BaseMdl.RESULT_FAIL);
		}
		addComplexResult(new Notification("RES_INVITE_RESPONSE",
				response.getMeditorName(), mdl));
	}
}
