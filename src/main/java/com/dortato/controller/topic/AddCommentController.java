/*
 * Sends a new comment to the "comment_busi"/"addMyComment" endpoint and reports whether the server
 * accepted it. sendRequest reads the comment type from the notification's "insertArr" object and
 * stores it in a field. It then posts the whole notification object as parameters. handleCompleted
 * decides success from the HTTP status and the JSON "code". It then uses the stored type to pick
 * which result notification name to post, so it relies on sendRequest having run first on the same
 * instance.
 */
package com.dortato.controller.topic;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.controller.util.StringUtils;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/*****************************************************************
 * 添加评论内容
 *****************************************************************/
public final class AddCommentController extends BaseCmd
{
	/**
	 * Comment type kept from sendRequest so handleCompleted can choose the result notification
	 * name; stays 1 unless "moy_comment_type" says otherwise.
	 */
	private int type = 1;
	/**
	 * 发起http请求
	 * @param notification
	 */
	@Override
	public final void sendRequest(INotification notification)
	{
		JSONObject obj = (JSONObject) notification.getObj();
		
		JSONObject insertArr = obj.optJSONObject("insertArr");
		
		// Without an "insertArr" object no request is built or sent, and type keeps its earlier
		// value.
		if(insertArr != null){
			
			// Read before sending because the response handler has no other way to learn the type;
			// a missing key falls back to 1, the topic-comment case.
			type = insertArr.optInt("moy_comment_type",1);
			// 设置http参数
			AppHttpRequest request = new AppHttpRequest(
					UrlBuilder.buildUrl("comment_busi","addMyComment"),
					this, notification);
			request.setType(HttpMethod.POST);
			// Parameters come from the whole notification object, not just the "insertArr" part.
			request.setmParam(getParams(obj));
			// 发送http请求
			sendHttpRequest(request);
		}
		
	}

	/**
	 * 处理http请求结果
	 * @param obj
	 */
	@Override
	public final void handleCompleted(Object obj)
	{
		// Starts as success, and each failed check below clears it, so only a 200 status with a
		// body whose code is 200 stays true.
		boolean isSuc = true;
		
		Response response = (Response) obj;
		// 若返回码为200
		if (response.getHttpCode() == 200)
		{
			try
			{
				// 获取数据字符串
				String json = new String(response.getData(), "UTF-8");
	
				if (StringUtils.isEmpty(json))
				{
					isSuc = false;
				}
				else
				{
					JSONObject root = new JSONObject(json);
		            // The code may sit inside a "data" object or at the top level. For example
		            // {"data":{"code":200}} and {"code":200} both succeed, while {"code":500}
		            // fails.
		            if (root.has("data")) {
		                root = root.optJSONObject("data");
		                if (root.optInt("code") != 200) {
		                	isSuc = false;
		                }
		            } else {
		                if (root.optInt("code") != 200) {
		                	isSuc = false;
		                }
		            }
	
				}
			}
			catch (Exception ex)
			{
				isSuc = false;
			}
		}
		else
		{
			isSuc = false;
		}
		
		
		String pNotification = ""; 
		// Types 1, 3, 5 and 7 map to topic, activity, course and photo result names; any other
		// type keeps the initial value.
		switch (type) {
		case 1:
			pNotification = "RES_ADD_TOPIC_COMMENT"; // 通知响应名
			break;
		case 3:
			pNotification = "RES_ADD_ACTIVITY_COMMENT"; // 通知响应名
			break;
		case 5:
			pNotification = "RES_ADD_COURSE_COMMENT"; // 通知响应名
			break;
		case 7:
			pNotification = "RES_ADD_PHOTO_COMMENT"; // 通知响应名
			break;
		default:
			break;
		}
		
		// 发出通知
		addComplexResult(new Notification(pNotification,response.getMeditorName(),isSuc));
	}
}
