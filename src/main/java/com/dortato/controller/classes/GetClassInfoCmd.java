/*
 * Loads a group's details. The notification object's string form is the class id, which goes
 * through JsonParams.classIdParam and is POSTed to getClassInfoMobile. handleCompleted decodes the
 * reply into a GroupDetailInfoCdl and posts it as RES_GROUP_DETAILMSG, marking it RESULT_FAIL when
 * decoding throws.
 */
package com.dortato.controller.classes;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.controller.util.JsonParams;
import com.dortato.model.BaseMdl;
import com.dortato.model.main.GroupDetailInfoCdl;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;

/**
 * 获取群信息
 */
public final class GetClassInfoCmd extends BaseCmd {

	@Override
	public final void sendRequest(INotification msg) {
		AppHttpRequest req = new AppHttpRequest(UrlBuilder.buildUrl(
				"class_busi", "getClassInfoMobile"), this, msg);
		req.setType(HttpMethod.POST);
		String classId = msg.getObj().toString();
		org.json.JSONObject json = JsonParams.classIdParam(classId);
		req.setmParam(getParams(json));
		sendHttpRequest(req);
	}

	@Override
	public final void handleCompleted(Object obj) {
		Response mResp = (Response) obj;
		GroupDetailInfoCdl cdl = new GroupDetailInfoCdl();
		try {
			// A null body and malformed JSON both end in the catch, so the listener still receives
			// a result.
			cdl.decode(new String(mResp.getData(), "UTF-8"));
		} catch (Exception e) {
			Logger.logException(e);
			cdl.setResultCode(BaseMdl.RESULT_FAIL);
		}
		addComplexResult(new Notification("RES_GROUP_DETAILMSG",
				mResp.getMeditorName(), cdl));
	}

}
