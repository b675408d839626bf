/*
 * Saves changes to a subject through "subject_busi"/"updateSubjectMobile". sendRequest posts the
 * notification's JSON as parameters. handleCompleted posts "RES_TOPIC_SAVE_RANG" with no payload
 * when the body's "status" is "OK". Any other status or a parse error becomes a DATA_PARAM_ERROR
 * soft exception, and a non-200 HTTP status becomes NET_EXCEPTION.
 */
package com.dortato.controller.topic;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.dispatch.NotificationFacade;
import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/*****************************************************************
 * 更新专题
 *****************************************************************/
public final class UpdateSubjectController extends BaseCmd {
	/**
	 * 发起http请求
	 * 
	 * @param notification
	 */
	@Override
	public final void sendRequest(INotification notification) {
		// 设置http参数
		AppHttpRequest request = new AppHttpRequest(UrlBuilder.buildUrl(
				"subject_busi", "updateSubjectMobile"),
				this, notification);
		request.setType(HttpMethod.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		// 发送http请求
		sendHttpRequest(request);
	}

	@Override
	public final void handleCompleted(Object obj) {
		Response response = (Response) obj;
		// 若返回码为200
		if (response.getHttpCode() == 200) {
			try {
				// 获取数据字符串
				String json = new String(response.getData(), "UTF-8");

				// A body that is not a JSON object throws here and is reported through the catch
				// as DATA_PARAM_ERROR.
				JSONObject object = new JSONObject(json);

				// Success is judged by "status" being "OK", not by a code; any other or missing
				// status is reported as DATA_PARAM_ERROR.
				if ((object.optString("status")).equals("OK")) {
					// 发出通知
					addComplexResult(new Notification(
							"RES_TOPIC_SAVE_RANG",
							response.getMeditorName(), null));

				} else {
					// 通知数据异常
					NotificationFacade.getInstance().handleSoftException(
							new SoftException(ErrorCode.DATA_PARAM_ERROR,response.getNotification()),response.getMeditorName());
				}
			} catch (Exception ex) {
				// 通知数据异常
				NotificationFacade.getInstance().handleSoftException(
						new SoftException(ErrorCode.DATA_PARAM_ERROR,response.getNotification()),response.getMeditorName());
			}
		} else {
			// Non-200 statuses skip the body entirely and are reported as a network exception.
			NotificationFacade.getInstance().handleSoftException(
					new SoftException(ErrorCode.NET_EXCEPTION,response.getNotification()),response.getMeditorName());
		}
	}
}
