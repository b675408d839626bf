/*
 * Looks up invitation details for a code through invite_busi getMyinviteInfo. sendRequest sends
 * the string form of the notification object as the code parameter. handleCompleted decodes the
 * UTF-8 reply into an InviteGroupShowIntrMdl and marks it RESULT_FAIL if reading or decoding
 * throws. It then posts the model as RES_SEARCH_LIST to the mediator named in the response.
 */
package com.dortato.controller.b.notify;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.controller.util.JsonParams;
import com.dortato.model.BaseMdl;
import com.dortato.model.invite.InviteGroupShowIntrMdl;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;

/**
 * 获取邀请的信息
 * 
 */
public final class InviteInfoCmd extends BaseCmd {

	public InviteInfoCmd() {

	}

	@Override
	public final void sendRequest(INotification notification) {
		// toString lets callers pass the code as any object, such as a String or a number; a null
		// object throws NullPointerException here.
		String id = notification.getObj().toString();
		String url = UrlBuilder.buildUrl("invite_busi", "getMyinviteInfo");
		AppHttpRequest request = new AppHttpRequest(url, this, notification);
		request.setType(HttpMethod.POST);
		request.setmParam(getParams(JsonParams.codeParam(id)));
		sendHttpRequest(request);
	}

	@Override
	public final void handleCompleted(Object data) {
		Response response = (Response) data;
		InviteGroupShowIntrMdl mdl = new InviteGroupShowIntrMdl();
		try {
			String str = new String(response.getData(), "UTF-8");
			mdl.decode(str);
		} catch (Exception e) {
			Logger.logException(e);
			mdl.setResultCode(BaseMdl.RESULT_FAIL);
		}
		addComplexResult(new Notification("RES_SEARCH_LIST",
				response.getMeditorName(), mdl));
	}
}
