/*
 * Describes one class group as decoded from JSON: id, name, notice, member count, creator, image,
 * a public flag and the qx string with its integer form. decode fills the JSON-backed fields and
 * derives isPublicGroup and QxIntCode from them. Unread count, push title and push type are local
 * state set only through setters and left untouched by decode.
 */
package com.dortato.model.main;

import com.dortato.controller.util.PersonUtils;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassInfoMdl extends BaseMdl{

	
	private static final long serialVersionUID = 365784249683905625L;
	private String class_id = "";
	private String class_name = "";
	/**
	 * Unlike its neighbours this starts null, so getMoy_class_status_notice returns null before
	 * decode.
	 */
	private String moy_class_status_notice;
	private String moy_member_count = "";
	private String moy_user_creater_id = "";
	private String qx = "";//群权限 二进制的
	private String moy_class_img = "";
	private boolean isPublicGroup = false;//是否公开群组
	private int QxIntCode;//由群权限quanxian转化的Int数值
	private int unreadNum = 0;// 群组信息未读数
	private String push_message_title = "";  // 推送过来的透传消息的内容
	private String pushType = ""; 	// 推送时点击气泡类型
	

	@Override
	public void decode(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		class_id = jsonObject.optString("class_id");
		class_name = jsonObject.optString("class_name");
		moy_class_status_notice = jsonObject.optString("moy_class_status_notice");
		moy_member_count = jsonObject.optString("moy_member_count");
		moy_class_img = jsonObject.optString("moy_class_img");
		moy_user_creater_id = jsonObject.optString("moy_user_creater_id");
		// The group counts as public only when moy_class_public reads as the integer 10; both 10
		// and "10" give true, while a missing key reads as 0 and gives false.
		isPublicGroup = jsonObject.optInt("moy_class_public" ) == 10;
		qx = jsonObject.optString("qx");
		// qx is passed to PersonUtils.binaryToInt and the result kept as QxIntCode, so
		// getQxIntCode reflects qx only after decode or an explicit setQxIntCode; setQx alone does
		// not update it.
		if (qx != null) {
			setQxIntCode(PersonUtils.binaryToInt(qx));
		}
		
	}
	public String getClass_id() {
		return class_id;
	}
	public String getClass_name() {
		return StringUtils.defaultIfEmpty(class_name, "");
	}
	public String getMoy_class_img() {
		return moy_class_img;
	}
	public String getMoy_class_status_notice() {
		return moy_class_status_notice;
	}
	public String getMoy_member_count() {
		return moy_member_count;
	}
	public String getMoy_user_creater_id() {
		return moy_user_creater_id;
	}
	public String getPushType() {
		return pushType;
	}
	public String getPush_message_title() {
		return push_message_title;
	}
	public String getQx() {
		// Returns "0" when qx is null, which happens before decode or after setQx(null).
		return qx == null ? "0" : qx;
	}
	public int getQxIntCode() {
		return QxIntCode;
	}
	public int getUnreadNum() {
		return unreadNum;
	}
	public boolean isPublicGroup() {
		return isPublicGroup;
	}
	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}
	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}
	public void setMoy_class_img(String moy_class_img) {
		this.moy_class_img = moy_class_img;
	}
	public void setMoy_class_status_notice(String moy_class_status_notice) {
		this.moy_class_status_notice = moy_class_status_notice;
	}
	public void setMoy_member_count(String moy_member_count) {
		this.moy_member_count = moy_member_count;
	}
	public void setMoy_user_creater_id(String moy_user_creater_id) {
		this.moy_user_creater_id = moy_user_creater_id;
	}
	public void setPublicGroup(boolean isPublicGroup) {
		this.isPublicGroup = isPublicGroup;
	}
	public void setPushType(String pushType) {
		this.pushType = pushType;
	}
	public void setPush_message_title(String push_message_title) {
		this.push_message_title = push_message_title;
	}
	public void setQx(String qx) {
		this.qx = qx;
	}
	public void setQxIntCode(int qxIntCode) {
		QxIntCode = qxIntCode;
	}
	public void setUnreadNum(int unreadNum) {
		this.unreadNum = unreadNum;
	}
	
}
