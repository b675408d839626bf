/*
 * Loads a class's member list, possibly posting twice. sendRequest asks buildCacheKey for a string
 * for this request. If that string is non-null, it decodes it as a member list and posts
 * RES_MEMEBER_LIST at once, then always sends the live request. handleCompleted decodes the live
 * reply, passes it to cacheResponse only when the result is RESULT_OK, and posts RES_MEMEBER_LIST
 * again.
 */
package com.dortato.controller.classes;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.controller.util.JsonParams;
import com.dortato.model.BaseMdl;
import com.dortato.model.main.memeber.NewMemeberContainer;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;

/**
 * 取得成员列表
 */
public final class GetMemberListCmd extends BaseCmd {

	@Override
	public final void sendRequest(INotification msg) {
		AppHttpRequest req = new AppHttpRequest(UrlBuilder.buildUrl(
				"class_busi", "getUserList"), this, msg);
		req.setType(HttpMethod.POST);
		String classId = msg.getObj().toString();
		org.json.JSONObject json = JsonParams.classIdQuery(classId);
		req.setmParam(getParams(json));
		// The key is computed after the params are set, so it depends on the class id. The
		// returned string itself is what gets decoded below.
		final String ck = buildCacheKey(req);
		if (ck != null) {
			// The mediator name comes from the notification here because no Response exists yet.
			final String name = msg.getMediatorName();
			NewMemeberContainer c = new NewMemeberContainer();
			try {
				c.decode(ck);
				addComplexResult(new Notification(
						"RES_MEMEBER_LIST", name, c));
			} catch (Exception e) {
				// A string that fails to decode is only logged; no early notification is posted,
				// and the live request still goes out below.
				Logger.logException(e);
			}
		}
		sendHttpRequest(req);
	}

	@Override
	public final void handleCompleted(Object obj) {
		Response mResp = (Response) obj;
		NewMemeberContainer c = new NewMemeberContainer();
		try {
			c.decode(new String(mResp.getData(), "UTF-8"));
		} catch (Exception e) {
			Logger.logException(e);
			c.setResultCode(BaseMdl.RESULT_FAIL);
		}
		// Failed or undecodable replies never reach cacheResponse.
		if (c.getResultCode() == BaseMdl.RESULT_OK)
			cacheResponse(mResp);
		addComplexResult(new Notification("RES_MEMEBER_LIST",
				mResp.getMeditorName(), c));
	}

}
