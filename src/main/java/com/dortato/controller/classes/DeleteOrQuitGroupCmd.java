/*
 * Leaves or dissolves a group. sendRequest reads isCreator, classId and user_id from a string map
 * and POSTs them to deleteOperation. handleCompleted decodes the reply with DeleteOrQuitResultMdl,
 * which keeps the code and status text, and posts it as RES_OUTORDISMISS_GROUP. Decode failures
 * are marked RESULT_FAIL and still posted.
 */
package com.dortato.controller.classes;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.controller.util.JsonParams;
import com.dortato.model.BaseMdl;

import java.util.Map;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;

/**
 * 退出或解散群命令
 */
public final class DeleteOrQuitGroupCmd extends BaseCmd {

	@SuppressWarnings("unchecked")
	@Override
	public final void sendRequest(INotification msg) {
		Map<String, String> table = (Map<String, String>) msg.getObj();
		AppHttpRequest req = new AppHttpRequest(UrlBuilder.buildUrl(
				"class_busi", "deleteOperation"), this, msg);
		req.setType(HttpMethod.POST);
		// isCreator counts as true only for the word true after trimming and lowercasing. So "
		// TRUE " gives true, while null, "yes" or "1" give false. That boolean is what
		// JsonParams.classJoinType receives.
		String isCreator = table.get("isCreator");
		org.json.JSONObject json = JsonParams.classJoinType(
				isCreator != null && "true".equals(isCreator.trim().toLowerCase()), table.get("classId"),
				table.get("user_id"));
		req.setmParam(getParams(json));
		sendHttpRequest(req);
	}

	@Override
	public final void handleCompleted(Object obj) {
		Response mResp = (Response) obj;
		BaseMdl mdl = new DeleteOrQuitResultMdl(this);
		try {
			mdl.decode(new String(mResp.getData(), "UTF-8"));
		} catch (Exception e) {
			Logger.logException(e);
			mdl.setResultCode(BaseMdl.RESULT_FAIL);
		}
		addComplexResult(new Notification(
				"RES_OUTORDISMISS_GROUP", mResp.getMeditorName(),
				mdl));
	}
}
