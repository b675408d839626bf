/*
 * Fetches one subject's content from "subject_busi"/"getSubjectContentMobile" and hands the
 * decoded TopicContentMdl to listeners. sendRequest posts the notification's JSON as parameters.
 * handleCompleted decodes the body into a new model and posts it as "RES_GET_TOPIC_CONTENT".
 * Decode failures become a DATA_PARAM_ERROR soft exception, and non-200 statuses become
 * NET_EXCEPTION, so a listener gets either the model or the exception, not both.
 */
package com.dortato.controller.topic;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.topic.TopicContentMdl;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.dispatch.NotificationFacade;
import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/*****************************************************************
 * 获取专题内容
 *****************************************************************/
public final class GetSubjectContentController extends BaseCmd {
	/**
	 * 发起http请求
	 * 
	 * @param notification
	 */
	@Override
	public final void sendRequest(INotification notification) {
		// 设置http参数
		AppHttpRequest request = new AppHttpRequest(UrlBuilder.buildUrl(
				"subject_busi", "getSubjectContentMobile"),
				this, notification);
		request.setType(HttpMethod.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		// 发送http请求
		sendHttpRequest(request);
	}

	@Override
	public final void handleCompleted(Object obj) {
		Response response = (Response) obj;

		// Created before the status check so that an empty body still yields a model, just not
		// decoded.
		TopicContentMdl model = new TopicContentMdl();
		if (response.getHttpCode() == 200) {
			try {
				String json = new String(response.getData(), "UTF-8");

				// An empty body skips decoding, and the undecoded model is still posted as a
				// result.
				if (!StringUtils.isEmpty(json)) {
					model.decode(json);
				}

				// Posted only once the body has decoded; a failure posts only the exception.
				addComplexResult(new Notification(
						"RES_GET_TOPIC_CONTENT",
						response.getMeditorName(), model));
			} catch (Exception ex) {
				// 通知数据异常
				NotificationFacade.getInstance().handleSoftException(
						new SoftException(ErrorCode.DATA_PARAM_ERROR,response.getNotification()),response.getMeditorName());
			}
		} else {
			// Unlike the parse path, an HTTP failure is reported as a network exception.
			NotificationFacade.getInstance().handleSoftException(
					new SoftException(ErrorCode.NET_EXCEPTION,response.getNotification()),response.getMeditorName());
		}
	}
}
