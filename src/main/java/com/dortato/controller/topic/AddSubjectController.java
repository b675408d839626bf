/*
 * Creates a subject or links a course or activity to one, chosen by the notification's type, and
 * reports success. sendRequest maps the type to a method under "subject_busi" and posts the
 * notification object as parameters. handleCompleted treats only HTTP 200 with JSON "code" 200 as
 * success. It posts "RES_ADD_TOPIC" for every type.
 */
package com.dortato.controller.topic;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

/*****************************************************************
 * 添加主题
 *****************************************************************/
public final class AddSubjectController extends BaseCmd
{
	/**
	 * Type remembered from sendRequest; handleCompleted switches on it, but both of its branches
	 * apply the same code check.
	 */
	private int type = 0;
	/**
	 * 发起http请求
	 * @param notification 通知
	 */
	@Override
	public final void sendRequest(INotification notification)
	{
		// 设置http参数 ，通知 , 请求方式为POST
		String method = "";
		String model = "";
		// The notification's type selects the endpoint: 0 is addSubject, 1 is addCourseSubjectRel,
		// 2 is addActivitySubjectRel.
		type = notification.getType();
		// A type outside 0 to 2 leaves both method and model at their initial values, and the
		// request is still sent.
		switch (type) {
		case 0: //创建专题
			method = "addSubject";
			model = "subject_busi";
			break;
		case 1: //添加至我的专题
			method = "addCourseSubjectRel";
			model = "subject_busi";
			break;
		case 2: //添加至我的专题
			method = "addActivitySubjectRel";
			model = "subject_busi";
			break;
		}
		
		AppHttpRequest request = new AppHttpRequest(
				UrlBuilder.buildUrl(model,method),this, notification);
		request.setType(HttpMethod.POST);
		// 设置具体的http POST参数
		request.setmParam(getParams((JSONObject) notification.getObj()));
		// 发送http请求
		sendHttpRequest(request);
	}

	@Override
	public final void handleCompleted(Object obj)
	{
		boolean sucTag = true;
		
		Response response = (Response) obj;
		if (response.getHttpCode() == 200)
		{
			try
			{
				String json = new String(response.getData(), "UTF-8");
	
				JSONObject root = new JSONObject(json);
				// optInt yields 0 when "code" is missing or not numeric, which counts as failure.
				int code = root.optInt("code");
				switch (type) {
				case 0: //创建专题
					if(code !=200){
						sucTag = false;
					}
					break;
				default:
					if(code !=200){
						sucTag = false;
					}
					break;
				}
			}
			catch (Exception ex)
			{
				sucTag = false;
			}
		}
		else
		{
			// Any non-200 HTTP status fails without reading the body.
			sucTag = false;
		}
		// Same notification name for all three types, so listeners can't tell them apart from the
		// name alone.
		addComplexResult(new Notification(
				"RES_ADD_TOPIC",
				response.getMeditorName(),sucTag));
	}
	
	
}
