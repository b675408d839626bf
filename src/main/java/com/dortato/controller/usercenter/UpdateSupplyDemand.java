/*
 * Posts a user's supply and demand text, read from a ParamStore under user_id, supply and demand.
 * The decoded reply code is published in an UpdateSupplyDemandMdl to the mediator named by the
 * response.
 */
package com.dortato.controller.usercenter;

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
 * 更新供需信息
 */
public final class UpdateSupplyDemand extends BaseCmd {
	@Override
	public final void sendRequest(INotification notification) {
		ParamStore param = (ParamStore) notification.getObj();
		AppHttpRequest req = new AppHttpRequest(UrlBuilder.buildUrl(
				"user_busi", "updateInfo2014"), this, notification);
		req.setType(HttpMethod.POST);
		// Unlike SetPrivacy, the user id comes from the caller's ParamStore, not from the
		// application's current person.
		req.setmParam(getParams(JsonParams.demandSupplyUpdate(
				param.getString("user_id"),
				param.getString("supply"),
				param.getString("demand"))));
		sendHttpRequest(req);
	}

	@Override
	public final void handleCompleted(Object entity) {
		Response res = (Response) entity;
		BaseMdl mdl = new UpdateSupplyDemandMdl(this);
		try {
			mdl.decode(new String(res.getData(), "UTF-8"));
		} catch (Exception e) {
			Logger.logException(e);
			mdl.setResultCode(BaseMdl.RESULT_FAIL);
		}

		addComplexResult(new Notification(
				"RES_UPDATE_SUPDEM", res.getMeditorName(), mdl));

	}
}
