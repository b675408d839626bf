/*
 * Loads the user's comments from "comment_busi"/"getMyCommentList". Each comment is expanded into
 * a chain that includes its ancestors. handleCompleted walks "data"."info", and for each entry it
 * starts a fresh list in the commentList field and fills it with addCommentTree. It then posts all
 * chains as a list of lists under "RES_GET_COMMENT". Any HTTP or parse failure is reported as a
 * DATA_PARAM_ERROR soft exception instead of a result.
 */
package com.dortato.controller.topic;

import android.text.TextUtils;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.model.topic.CommMdl;

import java.util.ArrayList;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.dispatch.NotificationFacade;
import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*****************************************************************
 * 加载评论列表内容_Topic
 * 
 *****************************************************************/
public final class GetMyCommentListController extends BaseCmd {
	/**
	 * Working list for the chain being built; replaced for each top-level entry before
	 * addCommentTree fills it.
	 */
	private ArrayList<CommMdl> commentList = null;
	
	// 解析评论及其逐级的父评论
	private void addCommentTree(JSONObject jsonLong) throws JSONException{
		CommMdl model = new CommMdl();
		model.decode(jsonLong.toString());
		
		commentList.add(model);
		
		// A parent id of "0" or empty ends the chain even if parent info is present.
		if (!TextUtils.isEmpty(model.getParentCommId())
				&& !"0".equalsIgnoreCase(model.getParentCommId())) {
			if (!jsonLong.isNull("parent_comment_info")) {
				JSONObject object = jsonLong.getJSONObject("parent_comment_info");
				addCommentTree(object);
			}
		}
	}
	
	/**
	 * 发起http请求
	 * 
	 * @param notification
	 */
	@Override
	public final void sendRequest(INotification notification) {
		// 设置http参数
		AppHttpRequest request = new AppHttpRequest(
				UrlBuilder.buildUrl("comment_busi",
						"getMyCommentList"), this,
						notification);
		request.setType(HttpMethod.POST);
		request.setmParam(getParams((JSONObject) notification.getObj()));
		// 发送http请求
		sendHttpRequest(request);
	}

	@Override
	public final void handleCompleted(Object obj) {
		Response response = (Response) obj;
		 
		if (response.getHttpCode() == 200)
		{
			try
			{
				String json = new String(response.getData(), "UTF-8");

				JSONObject root = new JSONObject(json);
				// getJSONObject and getJSONArray throw when "data" or "info" is missing, which
				// sends control to the catch and drops the whole result.
				JSONObject dataObj = root.getJSONObject("data");
				ArrayList<ArrayList<CommMdl>> listArr = new ArrayList<ArrayList<CommMdl>>();
				
				JSONArray jsonArr = dataObj.getJSONArray("info");
				for(int i = 0;jsonArr!=null&&i<jsonArr.length();i++){
					JSONObject jsonLong = jsonArr.getJSONObject(i);
					// A new list per entry keeps chains separate; reusing one list would merge all
					// comments into every chain.
					commentList = new ArrayList<CommMdl>();
					//解析数据
					addCommentTree(jsonLong);
					listArr.add(commentList);
				}
				addComplexResult(new Notification(
						"RES_GET_COMMENT", response.getMeditorName(),
						listArr));
			}
			catch (Exception ex)
			{
				NotificationFacade.getInstance().handleSoftException(new SoftException(ErrorCode.DATA_PARAM_ERROR,response.getNotification()),response.getMeditorName());
			}
		}
		else
		{
			// A non-200 status is reported with the same error code as a parse failure.
			NotificationFacade.getInstance().handleSoftException(new SoftException(ErrorCode.DATA_PARAM_ERROR,response.getNotification()),response.getMeditorName());
		}
	}
}
