/*
 * Holds one activity joiner decoded from a JSON object whose keys carry a "moy_" prefix. decode
 * fills every field from that object. Only the image, joiner id, name, phone and email have
 * getters.
 */
package com.dortato.controller.b.activity;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动参与人员 model
 */
public final class ActivityJoinerMdl extends BaseMdl {

	/**
	 * Every field starts as an empty string, so an undecoded model returns "" from its getters
	 * rather than null.
	 */
	private String activityUserId = "";
	private String moy_class_id = "";
	private String groupId = "";
	private String moy_activity_id = "";
	private String activityType = "";
	private String joinerId = "";
	private String joinerName = "";
	private String activityUserCarry = "";
	private String activityUserTel = "";
	private String activityUserEmail = "";
	private String activityUserDesc = "";
	private String moy_user_id = "";
	private String idatetime = "";
	private String moy_user_img = "";

	@Override
	public final void decode(String info) throws JSONException {
		// Throws JSONException when info is not a JSON object, before any field is changed.
		JSONObject obj = new JSONObject(info);
		// optString returns "" for an absent key. A non-string value is stored as text, e.g. a
		// numeric 42 becomes "42".
		this.moy_activity_id = obj.optString("moy_activity_id");
		this.moy_class_id = obj.optString("moy_class_id");
		// Field names differ from the keys from here on: groupId comes from moy_group_id,
		// activityUserId from moy_activity_user_id, and joinerId from moy_joiner_id.
		this.groupId = obj.optString("moy_group_id");

		this.activityUserId = obj.optString("moy_activity_user_id");
		this.activityType = obj.optString("moy_activity_type");
		this.joinerId = obj.optString("moy_joiner_id");
		this.joinerName = obj.optString("moy_joiner_name");
		this.activityUserCarry = obj.optString("moy_activity_user_carry");
		this.activityUserTel = obj.optString("moy_activity_user_tel");
		this.activityUserEmail = obj.optString("moy_activity_user_email");
		this.activityUserDesc = obj.optString("moy_activity_user_desc");
		this.moy_user_id = obj.optString("moy_user_id");
		this.idatetime = obj.optString("idatetime");
		this.moy_user_img = obj.optString("moy_user_img");
	}

	public String getMoy_user_img() {
		return moy_user_img;
	}
	public String getJoinerId() {
		return joinerId;
	}

	public String getJoinerName() {
		return joinerName;
	}

	public String getActivityUserTel() {
		return activityUserTel;
	}

	public String getActivityUserEmail() {
		return activityUserEmail;
	}
}
