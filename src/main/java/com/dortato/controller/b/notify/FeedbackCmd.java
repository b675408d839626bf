/*
 * Submits user feedback to the server and publishes a result. sendRequest collects the feedback
 * text, title, user id, user name and contact from the ParamStore and posts them through
 * JsonParams.feedbackSubmit. handleCompleted wraps the reply in FeedbackResult and sends it as
 * RES_FEED_BACK to the mediator named in the response.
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

public final class FeedbackCmd extends BaseCmd {

	@Override
	public void sendRequest(INotification msg) {
		ParamStore store = (ParamStore) msg.getObj();
		AppHttpRequest request = new AppHttpRequest(UrlBuilder.buildUrl(
				"feedback_all", "addFeedBack_yd"), this, msg);
		request.setType(HttpMethod.POST);
		String feednack = store.getString("feedback");
		String title = store.getString("title");
		String uid = store.getString("uid");
		String uname = store.getString("uname");
		String contact = store.getString("contact");
		// The values are passed in this order: text, title, user id, user name, contact.
		request.setmParam(getParams(JsonParams.feedbackSubmit(feednack, title,
				uid, uname, contact)));
		sendHttpRequest(request);
	}

	@Override
	public void handleCompleted(Object t) {
		Response response = (Response) t;
		BaseMdl result = new FeedbackResult(this);
		// FeedbackResult reads nothing from the body, so the code only becomes RESULT_FAIL here
		// when building the string throws.
		try {
			result.decode(new String(response.getData(), "UTF-8"));
		} catch (Exception e) {
			Logger.logException(e);
			result.setResultCode(BaseMdl.RESULT_FAIL);
		}
		addComplexResult(new Notification("RES_FEED_BACK", response
				.getMeditorName(), result));
	}
}
