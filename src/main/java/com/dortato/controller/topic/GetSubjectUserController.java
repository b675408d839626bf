/*
 * Fetches a subject's members from "subject_busi"/"getSubjectUser" and posts them as a map keyed
 * by user id under "RES_GET_TOPIC_RANG_LIST". handleCompleted reads "data"."info" and copies each
 * entry's id, image and name into a NewMemeberItem. If "info" is absent, an empty map is posted. A
 * missing "data" or other parse error gives DATA_PARAM_ERROR, and a non-200 status gives
 * NET_EXCEPTION.
 */
package com.dortato.controller.topic;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.model.main.memeber.NewMemeberItem;

import java.util.HashMap;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.dispatch.NotificationFacade;
import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONArray;
import org.json.JSONObject;

/*****************************************************************
 * 获取专题成员
 *****************************************************************/
public final class GetSubjectUserController extends BaseCmd {
	/**
	 * 发起http请求
	 * 
	 * @param notification
	 */
	@Override
	public final void sendRequest(INotification notification) {
		// 设置http参数
		AppHttpRequest request = new AppHttpRequest(UrlBuilder.buildUrl(
				"subject_busi", "getSubjectUser"),
				this, notification);
		request.setType(HttpMethod.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		// 发送http请求
		sendHttpRequest(request);
	}

	@Override
	public final void handleCompleted(Object obj) {
		Response response = (Response) obj;
		// Keyed by "moy_user_id", so a repeated id keeps only the last entry; two users listed
		// with the same id end up as one.
		HashMap<String, NewMemeberItem> map = new HashMap<String, NewMemeberItem>();

		// 若返回码为200
		if (response.getHttpCode() == 200) {
			try {
				// 获取数据字符串
				String json = new String(response.getData(), "UTF-8");

				JSONObject object = new JSONObject(json);
				// getJSONObject throws when "data" is missing, which sends control to the catch
				// and posts no result.
				object = object.getJSONObject("data");
				// optJSONArray returns null when "info" is missing or not an array; that case
				// posts the empty map instead of failing.
				JSONArray info = object.optJSONArray("info");
				if (info != null) {
					for (int i = 0; info != null && i < info.length(); i++) {
						// An entry that is not an object gives null here, and the calls below then
						// throw into the catch, dropping the whole map.
						JSONObject user = info.optJSONObject(i);

						NewMemeberItem item = new NewMemeberItem();

						item.setUserId(user.optString("moy_user_id"));
						item.setUserImg(user.optString("moy_user_img"));
						item.setUserName(user.optString("moy_user_name"));

						map.put(user.optString("moy_user_id"), item);
					}
				}

				// 发出通知
				addComplexResult(new Notification(
						"RES_GET_TOPIC_RANG_LIST",
						response.getMeditorName(), map));
			} catch (Exception ex) {
				// 通知数据异常
				NotificationFacade.getInstance().handleSoftException(
						new SoftException(ErrorCode.DATA_PARAM_ERROR,response.getNotification()),response.getMeditorName());
			}
		} else {
			NotificationFacade.getInstance().handleSoftException(
					new SoftException(ErrorCode.NET_EXCEPTION,response.getNotification()),response.getMeditorName());
		}
	}
}
