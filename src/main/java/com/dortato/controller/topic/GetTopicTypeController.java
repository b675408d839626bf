/*
 * Fetches the group list from "subject_busi"/"get_type" and posts it as a list of TopicCategoryMdl
 * under "RES_GET_TOPIC_TYPE". handleCompleted reads the "info" array from the top level of the
 * response and decodes each element into its own model. A missing array yields an empty list.
 * Parse errors and non-200 statuses are both reported as a DATA_PARAM_ERROR soft exception in
 * place of the list.
 */
package com.dortato.controller.topic;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.model.topic.TopicCategoryMdl;

import java.util.ArrayList;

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
 * 获取分组
 *****************************************************************/
public final class GetTopicTypeController extends BaseCmd
{
	/**
	 * 发起http请求
	 * @param notification
	 */
	@Override
	public final void sendRequest(INotification notification)
	{
		// 设置http参数
		AppHttpRequest request = new AppHttpRequest(
				UrlBuilder.buildUrl("subject_busi","get_type"),
				this, notification);
		request.setType(HttpMethod.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		// 发送http请求
		sendHttpRequest(request);
	}

	@Override
	public final void handleCompleted(Object obj)
	{
		Response response = (Response) obj;

		
		// Created up front so a response without "info" still posts an empty list.
		ArrayList<TopicCategoryMdl> list = new ArrayList<TopicCategoryMdl>();
		// 若返回码为200
		if (response.getHttpCode() == 200)
		{
			try
			{
				// 获取数据字符串
				String json = new String(response.getData(), "UTF-8");
	
				JSONObject root = new JSONObject(json);
				// Read from the top-level object; unlike other responses here, there is no "data"
				// wrapper.
				JSONArray jsonArr = root.optJSONArray("info");
				if(jsonArr!=null){
					for(int i = 0;i<jsonArr.length();i++){
						
						// getJSONObject throws on a non-object element, so one bad element
						// discards the whole list.
						JSONObject infoJson = jsonArr.getJSONObject(i);
						
						TopicCategoryMdl model = new TopicCategoryMdl();
						// Each element is passed to decode as its own JSON text, and the model
						// parses its fields from that.
						model.decode(infoJson.toString());
						
						list.add(model);
					}
				}
				
				// 发出通知
				addComplexResult(new Notification("RES_GET_TOPIC_TYPE",
						response.getMeditorName(), list));
			}
			catch (Exception ex)
			{
				// 通知数据异常
				NotificationFacade.getInstance().handleSoftException(new SoftException(ErrorCode.DATA_PARAM_ERROR,response.getNotification()),response.getMeditorName());
			}
		}
		else{
			// Network failure uses the same error code as bad data, so listeners can't tell the
			// two apart here.
			NotificationFacade.getInstance().handleSoftException(new SoftException(ErrorCode.DATA_PARAM_ERROR,response.getNotification()),response.getMeditorName());
		}
	}
}
