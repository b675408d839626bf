/*
 * Renames or otherwise updates a group through "subject_busi"/"update_type". The caller passes a
 * map with the row "index" and the JSON parameters. The index is attached to the request and
 * returned with the result. handleCompleted posts "RES_UPDATE_TOPIC_TYPE" with a map of the
 * success flag and that index. Success requires HTTP 200 and a JSON "code" of exactly 200, and
 * every other outcome posts success false rather than an exception.
 */
package com.dortato.controller.topic;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;

import java.util.HashMap;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/*****************************************************************
 * 修改分组_Topic
 *****************************************************************/
public final class UpdateTopicTypeController extends BaseCmd
{
	/**
	 * 发起http请求
	 * @param notification
	 */
	@Override
	public final void sendRequest(INotification notification)
	{
		// Must be a map with "index" as an Integer and "json" as a JSONObject; another type fails
		// the cast.
		HashMap<String,Object> map = (HashMap<String, Object>) notification.getObj();
		
		// 设置http参数
		AppHttpRequest request = new AppHttpRequest(
				UrlBuilder.buildUrl("subject_busi","update_type"),
				this, notification);
		request.setType(HttpMethod.POST);
		// The index goes with the request so the matching row can be found when the result comes
		// back.
		request.setPipIndex((Integer) map.get("index"));
		request.setmParam(getParams((JSONObject) map.get("json")));
		// 发送http请求
		sendHttpRequest(request);
	}

	@Override
	public final void handleCompleted(Object obj)
	{
		// False by default, so a non-200 status still posts a result, with success false.
		boolean issuc = false;
		
		Response response = (Response) obj;
		// 若返回码为200
		if (response.getHttpCode() == 200)
		{
			try
			{
				// 获取数据字符串
				String json = new String(response.getData(), "UTF-8");
	
				JSONObject root = new JSONObject(json);
				// A missing or non-numeric code becomes 0 and is treated as failure.
				int ret = root.optInt("code",0);
				if(ret==200){
					issuc = true;
				}else{
					issuc = false;
				}
			}
			catch (Exception ex)
			{
				issuc = false;
			}
		}
		
		HashMap<String,Object> map = new HashMap<String, Object>();
		map.put("success", issuc);
		// Taken from the response so the listener can update the row that made the request.
		map.put("index", response.getPipIndex());

		// 发出通知
		addComplexResult(new Notification("RES_UPDATE_TOPIC_TYPE",
				response.getMeditorName(), map));
	}
}
