/*
 * Holds an invitation: the phone number, which only setPhoneNum fills, and the message text and
 * invite code, which decode reads from a JSON reply.
 */
package com.dortato.model.contact;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteMsgMdl extends BaseMdl {
	private static final long serialVersionUID = 1L;
	/**
	 * 被邀请的手机号码
	 */
	private String phoneNum;
	/**
	 * 邀请信息
	 */
	private String sendMsg;
	/**
	 * 邀请码
	 */
	private String inviteCode;

	@Override
	public void decode(String json) throws JSONException {
		// The input must nest as info then invite, or a JSONException is thrown.
		JSONObject info = new JSONObject(json).getJSONObject("info");
		JSONObject invite = info.getJSONObject("invite");
		// optString gives an empty string when a key is absent, so neither field is null after
		// decode.
		this.sendMsg = invite.optString("invite_msg");
		this.inviteCode = invite.optString("ci_code");
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public String getSendMsg() {
		return sendMsg;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setSendMsg(String sendMsg) {
		this.sendMsg = sendMsg;
	}

}
