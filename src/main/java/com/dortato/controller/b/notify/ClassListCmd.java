/*
 * Fetches a list of classes from the class_busi getClassList endpoint and republishes it under a
 * notification name chosen by the caller. sendRequest turns the notification's string map into
 * POST parameters. handleCompleted parses the UTF-8 JSON reply into SearchGroupMdl items. It then
 * posts one notification carrying a map with type, join_direct and dataList, and the same type
 * value is also the notification's own type argument.
 */
package com.dortato.controller.b.notify;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.controller.util.JsonParams;
import com.dortato.model.search.SearchGroupMdl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.dispatch.NotificationFacade;
import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 班级查询
 * 
 * 
 */
public final class ClassListCmd extends BaseCmd {
	/**
	 * Name under which handleCompleted posts its result; it is set once by the constructor.
	 */
	private String notifyName;

	public ClassListCmd(String notifyName) {
		this.notifyName = notifyName;
	}

	@Override
	public final void sendRequest(INotification notification) {
		String url = UrlBuilder.buildUrl("class_busi", "getClassList");
		AppHttpRequest request = new AppHttpRequest(url, this, notification);
		request.setType(HttpMethod.POST);
		// The notification object must be a Map; any other object throws ClassCastException at
		// this cast.
		@SuppressWarnings("unchecked")
		Map<String, String> queryMap = (Map<String, String>) notification
				.getObj();
		request.setmParam(getParams(JsonParams.classSearchQuery(queryMap)));
		sendHttpRequest(request);
	}

	@Override
	public final void handleCompleted(Object data) {
		Response response = (Response) data;
		List<SearchGroupMdl> list = new ArrayList<SearchGroupMdl>();
		int type = 0, join_direct = 0;
		try {
			String str = new String(response.getData(), "UTF-8");
			JSONObject obj = new JSONObject(str);
			// If is_code or join_direct is missing, optInt falls back to 0, so both map entries
			// are 0 when the server omits them.
			type = obj.optInt("is_code", 0);
			join_direct = obj.optInt("join_direct", 0);
			JSONArray arr = obj.getJSONArray("info");
			if (arr != null) {
				for (int i = 0; i < arr.length(); i++) {
					SearchGroupMdl mdl = new SearchGroupMdl();
					mdl.decode(arr.getJSONObject(i).toString());
					list.add(mdl);
				}
			}
		} catch (Exception e) {
			// On any parse failure a soft DATA_PARAM_ERROR is raised, but control still falls
			// through to posting. For example, if info cannot be read after is_code was parsed,
			// type keeps the parsed value and dataList stays empty; a failure inside the loop
			// keeps the items decoded so far.
			Logger.logException(e);
			NotificationFacade.getInstance().handleSoftException(
					new SoftException(ErrorCode.DATA_PARAM_ERROR, response
							.getNotification()), response.getMeditorName());
		}

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("type", type);
		map.put("join_direct", join_direct);
		map.put("dataList", list);
		addComplexResult(new Notification(notifyName, response.getMeditorName(),
				type, map));
	}
}
