/*
 * Deletes a group through "subject_busi"/"del_type". The caller passes a map holding the Android
 * View of the group and the JSON parameters. sendRequest keeps the View in a field, and
 * handleCompleted returns it with a success flag in the "RES_DELETE_TOPIC_TYPE" notification. The
 * listener can then act on that view. This pairing works only when handleCompleted follows the
 * matching sendRequest on the same instance.
 */
package com.dortato.controller.topic;

import android.view.View;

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
 * 删除分组_Topic
 *****************************************************************/
public final class DeleteTopicTypeController extends BaseCmd
{
	/**
	 * View handed in with the delete request and held until the result is posted; it is not part
	 * of the HTTP parameters.
	 */
	private View mDelView;

	/**
	 * 发起http请求
	 * @param notification
	 */
	@Override
	public final void sendRequest(INotification notification)
	{
		HashMap<String, Object> map = (HashMap<String, Object>) notification
				.getObj();

		// The map must carry "view" as a View and "json" as a JSONObject, or the casts fail.
		mDelView = (View) map.get("view");
		
		// 设置http参数
		AppHttpRequest request = new AppHttpRequest(
				UrlBuilder.buildUrl("subject_busi","del_type"),
				this, notification);
		request.setType(HttpMethod.POST);
		request.setmParam(getParams((JSONObject) map.get("json")));
		// 发送http请求
		sendHttpRequest(request);
	}

	@Override
	public final void handleCompleted(Object obj)
	{
		// Starts false, so an HTTP failure or any parse error posts success false rather than a
		// soft exception.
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
				// Success needs "code" exactly 200; a missing code becomes 0.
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
		// Returned unchanged so the listener can update the same view it passed in.
		map.put("view", mDelView);
		
		// 发出通知
		addComplexResult(new Notification("RES_DELETE_TOPIC_TYPE",
				response.getMeditorName(), map));
	}
	
}
