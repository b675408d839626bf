/*
 * Sends a batch class invitation to the invite_busi doInviteforDortato endpoint and reports the
 * outcome. sendRequest reads classId, userId and the nameArr and idArr arrays from a ParamStore.
 * handleCompleted decodes the reply through GroupInviteMdl, which keeps only the code field as the
 * result code. It then posts the model as RES_SENDGROUP_INVITE to the mediator named in the
 * response.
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
 * 组邀请好友
 * 
 */
public final class GroupInviteCmd extends BaseCmd {

	public GroupInviteCmd() {
	}

	@Override
	public final void sendRequest(INotification notification) {
		// The notification object must be a ParamStore that holds the four keys read below.
		ParamStore param = (ParamStore) notification.getObj();
		String url = UrlBuilder.buildUrl("invite_busi", "doInviteforDortato");
		AppHttpRequest request = new AppHttpRequest(url, this, notification);
		request.setType(HttpMethod.POST);
		request.setmParam(getParams(JsonParams.classInviteBatch(param
				.getString("classId"), param.getString("userId"), param
				.getArray("nameArr"), param.getArray("idArr"))));
		sendHttpRequest(request);
	}

	@Override
	public final void handleCompleted(Object data) {
		Response response = (Response) data;
		BaseMdl mdl = new GroupInviteMdl(this);
		// A decode failure is logged, and the model is posted as RES_SENDGROUP_INVITE with its
		// result code set to -1.
		try {
			String str = new String(response.getData(), "UTF-8");
			mdl.decode(str);
		} catch (Exception e) {
			Logger.logException(e);
			mdl.setResultCode(BaseMdl.RESULT_FAIL);
		}
		// The mediator name comes from the response, which carries the original notification, so
		// the result returns to whichever mediator sent the request.
		addComplexResult(new Notification("RES_SENDGROUP_INVITE",
				response.getMeditorName(), mdl));
	}
}
