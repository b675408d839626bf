/*
 * Parses the invite-code lookup response into the class it points to. The result code and message
 * come from the top level, then the class id, class name, creator name and creation time come from
 * the info object.
 */
package com.dortato.model.invite;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请码对应的班级信息 (invite_busi/getMyinviteInfo)
 */
public class InviteGroupShowIntrMdl extends BaseMdl {

	private static final long serialVersionUID = 1L;

	private String classId;

	private String className;

	private String creatorName;

	private String createTime;

	@Override
	public void decode(String data) throws JSONException {
		JSONObject jo = new JSONObject(data);
		// A missing code counts as success here, so only a missing info object marks the response
		// as failed.
		setResultCode(jo.optInt(CODE, RESULT_OK));
		setResultMsg(jo.optString(STATUS_DESC));
		JSONObject info = jo.optJSONObject("info");
		if (info == null) {
			// Without info the four fields keep their earlier values, which are null on a fresh
			// object.
			setResultCode(RESULT_FAIL);
			return;
		}
		classId = info.optString("moy_class_id");
		className = info.optString("moy_class_name");
		creatorName = info.optString("moy_user_creater_name");
		createTime = info.optString("idatetime");
	}

	public String getClassId() {
		return classId;
	}

	public String getClassName() {
		return className;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public String getCreateTime() {
		return createTime;
	}
}
