/*
 * Decodes one group search result from a flat JSON object into display fields, with a getter and
 * setter for each. Every key is optional: a missing string becomes empty and a missing integer
 * becomes 0.
 */
package com.dortato.model.search;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchGroupMdl extends BaseMdl {
	private String classId;// 类库id
	private String iconPath;// 类库头像路径
	private String groupName;// 类库名称
	private String category;// 库分类
	private String creatorName;// 组创建人名称
	/**
	 * Copied from "join_status" as a raw number; 0 when the key is absent.
	 */
	private int joinStatas = 0;
	/**
	 * From "moy_class_join_auth"; 0 when the key is absent.
	 */
	private int moy_join_auth =0;//是否需要审核加入

	private String intro;
	/**
	 * Derived from a numeric code rather than a JSON boolean; see decode.
	 */
	private boolean isPublic;
	private String moy_class_code;
	private static final long serialVersionUID = 1L;

	@Override
	public void decode(String result) throws JSONException {
		// Throws JSONException only when result is not a valid JSON object; absent keys never
		// throw.
		JSONObject jsObj = new JSONObject(result);
		this.classId = jsObj.optString("moy_class_id");
		this.iconPath = jsObj.optString("moy_class_img");
		this.groupName = jsObj.optString("moy_class_name");
		this.category = jsObj.optString("moy_class_category");
		this.creatorName = jsObj.optString("moy_user_creater_name");
		this.joinStatas = jsObj.optInt("join_status",0);
		this.intro=jsObj.optString("moy_class_intro");
		// Only the value 10 counts as public: for example 10 gives true, while 20, or 0 from a
		// missing key, gives false.
		this.isPublic=jsObj.optInt("moy_class_public")==10?true:false;
		this.moy_class_code=jsObj.optString("moy_class_code");
		this.moy_join_auth=jsObj.optInt("moy_class_join_auth",0);
	}
// ------------------- set / get -----------------------------
	public String getCategory() {
		return category;
	}

	public String getClassId() {
		return classId;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getIconPath() {
		return iconPath;
	}

	public String getIntro() {
		return intro;
	}

	public int getJoinStatas() {
		return joinStatas;
	}

	public String getMoy_class_code() {
		return moy_class_code;
	}

	public int getMoy_join_auth() {
		return moy_join_auth;
	}

	public boolean isPublic() {
		return isPublic;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setJoinStatas(int joinStatas) {
		this.joinStatas = joinStatas;
	}

	public void setMoy_class_code(String moy_class_code) {
		this.moy_class_code = moy_class_code;
	}

	public void setMoy_join_auth(int moy_join_auth) {
		this.moy_join_auth = moy_join_auth;
	}

	public void setPublic(boolean isPublic) {
		this.isPublic = isPublic;
	}
	
	
}
