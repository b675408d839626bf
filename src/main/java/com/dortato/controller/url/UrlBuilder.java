/*
 * Builds web service URLs by putting op, func, the token's secret and access token, and the app
 * version into the query string. For every func except four listed ones, it also appends a version
 * parameter prefixed with v.
 */
package com.dortato.controller.url;

import com.dortato.controller.globle.MYApplication;

public final class UrlBuilder {
	
	public static String buildUrl(String op, String func){
	 	StringBuilder sb = new StringBuilder();
	 	sb.append("http://www.service.example")
		.append("/webservice/index.php?gtype=http&op=")
		.append(op)
		.append("&secret=")
		.append(MYApplication.getInstance().getTokenBean().getSecret())
		.append("&access_token=")
		.append(MYApplication.getInstance().getTokenBean().getAccess_token())
		.append("&func=")
		.append(func)
		.append("&app_version=")
		.append(MYApplication.getInstance().getVersion());
		// For example, func getPathConfig ends at app_version, while getMyClassPrivacyList also
		// gets &version=v followed by the same version.
		String version = MYApplication.getInstance().getVersion();
		String url = sb.toString();
		// 以下接口不带version参数
		if(func.trim().equals("getClientVersionInfo")||func.trim().equals("setSubscribeConfig")
				||func.trim().equals("addFeedBack_yd")||func.trim().equals("getPathConfig"))
			return url;
		else
			return new StringBuilder().append(url).append("&version=v").append(version).toString();
	}
}
