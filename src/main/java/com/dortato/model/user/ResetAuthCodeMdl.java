package com.dortato.model.user;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetAuthCodeMdl extends BaseMdl {

	private static final long serialVersionUID = -2594702151149043392L;
	/**
	 * 验证码id
	 */
	private String findpwd_id;
	/**
	 * Not read from JSON; the caller fills it.
	 */
	private String phoneNum;
	
	/**
	 * 解析JSON
	 * @param jsonValue
	 */
	@Override
	public void decode(String jsonValue) throws JSONException {
		JSONObject json = new JSONObject(jsonValue);
		// The message comes from status_desc and the result code from code (200 when absent).
		// findpwd_id stays as it was when info is missing.
		this.setResultMsg(json.optString("status_desc"));
		this.setResultCode(json.optInt("code", 200));
		JSONObject joinfo = json.optJSONObject("info");
		if(joinfo !=null){
			findpwd_id = joinfo.optString("findpwd_id");
		}
	}

	public String getFindpwd_id() {
		return findpwd_id;
	}
	
	/**
	 * 获取 手机号 
	 */
	public String getPhoneNum() {
		return phoneNum;
	}
	public void setFindpwd_id(String findpwd_id) {
		this.findpwd_id = findpwd_id;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
}
