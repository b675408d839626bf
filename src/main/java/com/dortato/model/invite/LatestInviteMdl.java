/*
 * Carries the latest invitation message decoded from one JSON object: message text and send time,
 * the inviting user, the target class, a code and a cnsd_id, all kept as strings.
 */
package com.dortato.model.invite;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

/**最新的邀请信息*/
public class LatestInviteMdl extends BaseMdl{


	private static final long serialVersionUID = -8972816365822278006L;

	private String code ;
	/**群组id*/
	private String moyClassId;
	/**邀请人*/
	private String moyUserId;
	/** 消息内容*/
	private String msgBody;
	/** 消息时间*/
	private String msgTime;
	private String cnsd_id;
	
	/**
	 * Maps JSON keys onto fields whose names differ, e.g. "msg" to msgBody, "sendtime" to msgTime
	 * and "class_id" to moyClassId. Absent keys give empty strings, while before decode every
	 * field is null.
	 */
	@Override
	public void decode(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		msgBody = jsonObject.optString("msg");
		msgTime = jsonObject.optString("sendtime");
		moyUserId = jsonObject.optString("moy_user_id");
		moyClassId = jsonObject.optString("class_id");
		code = jsonObject.optString("code");
		cnsd_id = jsonObject.optString("cnsd_id");
		
	}

	public String getCnsd_id() {
		return cnsd_id;
	}

	public String getCode() {
		return code;
	}

	public String getMoyClassId() {
		return moyClassId;
	}
	public String getMoyUserId() {
		return moyUserId;
	}
	public String getMsgBody() {
		return msgBody;
	}
	
	public String getMsgTime() {
		return msgTime;
	}

	public void setCnsd_id(String cnsd_id) {
		this.cnsd_id = cnsd_id;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMoyClassId(String moyClassId) {
		this.moyClassId = moyClassId;
	}

	public void setMoyUserId(String moyUserId) {
		this.moyUserId = moyUserId;
	}

	public void setMsgBody(String msgBody) {
		this.msgBody = msgBody;
	}

	public void setMsgTime(String msgTime) {
		this.msgTime = msgTime;
	}
}
