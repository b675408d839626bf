/*
 * Holds one photo album entry as it arrives in JSON: its id, name, description, photo count and
 * owner, plus the cover photo's id and two thumbnail paths read from a nested cover object. decode
 * fills these fields from a JSON string, and the getters and setters expose them one by one. The
 * editor name and index are never read from JSON and change only through their setters.
 */
package com.dortato.model.album;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相册item的类型
 */

public class AlbumItemMdl extends BaseMdl {
	private static final long serialVersionUID = 226339094750800724L;
	private String moy_photo_cate_id;
	private String moy_photo_cate_name;
	private String moy_photo_cate_desc;
	/**
	 * Kept as text because decode reads it with optString, so a numeric count such as 12 arrives
	 * as "12" and callers must parse it themselves.
	 */
	private String moy_photo_cate_cnt;
	private String moy_photo_path_120_120;
	private String moy_photo_path_50_50;
	private String moy_photo_id;
	private String moy_user_name;
	private String moy_user_id;
	
	/**
	 * Filled from the JSON key is_common, the only decoded field whose key differs from its name.
	 */
	private String isCommon; // 是否公有
	private String meditorName;// 修改人
	
	/**
	 * Position value set by callers; decode leaves it and the editor name untouched.
	 */
	private int index;// 索引
	
	public void decode(String json) throws JSONException {
		
			// Throws JSONException when the text is not a JSON object; each optString then yields
			// an empty string rather than null for a missing key.
			JSONObject jo = new JSONObject(json);
			this.moy_photo_cate_id = jo.optString("moy_photo_cate_id");
			this.moy_user_name = jo.optString("moy_user_name");
			this.moy_user_id = jo.optString("moy_user_id");
			this.moy_photo_cate_name = jo.optString("moy_photo_cate_name");
			this.moy_photo_cate_desc = jo.optString("moy_photo_cate_desc");
			this.moy_photo_cate_cnt = jo.optString("moy_photo_cate_cnt");
			this.isCommon = jo.optString("is_common");
			
			
			// optJSONObject gives null when cover_info is absent or not an object, and the three
			// cover fields then keep whatever values they held before, which is null on a fresh
			// instance.
			JSONObject jCover = jo.optJSONObject("cover_info");
			
			if (jCover != null) {
				this.moy_photo_path_120_120 = jCover.optString("moy_photo_path_120_120");
				this.moy_photo_path_50_50 = jCover.optString("moy_photo_path_50_50");
				this.moy_photo_id = jCover.optString("moy_photo_id");
			}
	}
	public int getIndex() {
		return index;
	}
	public String getIsCommon() {
		return isCommon;
	}
	public String getMeditorName() {
		return meditorName;
	}
	public String getMoy_photo_cate_cnt() {
		return moy_photo_cate_cnt;
	}
	public String getMoy_photo_cate_desc() {
		return moy_photo_cate_desc;
	}
	public String getMoy_photo_cate_id() {
		return moy_photo_cate_id;
	}
	public String getMoy_photo_cate_name() {
		return moy_photo_cate_name;
	}
	public String getMoy_photo_id() {
		return moy_photo_id;
	}
	public String getMoy_photo_path_120_120() {
		return moy_photo_path_120_120;
	}
	public String getMoy_photo_path_50_50() {
		return moy_photo_path_50_50;
	}
	public String getMoy_user_id() {
		return moy_user_id;
	}
	public String getMoy_user_name() {
		return moy_user_name;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void setIsCommon(String isCommon) {
		this.isCommon = isCommon;
	}
	public void setMeditorName(String meditorName) {
		this.meditorName = meditorName;
	}
	public void setMoy_photo_cate_cnt(String moy_photo_cate_cnt) {
		this.moy_photo_cate_cnt = moy_photo_cate_cnt;
	}
	public void setMoy_photo_cate_desc(String moy_photo_cate_desc) {
		this.moy_photo_cate_desc = moy_photo_cate_desc;
	}
	public void setMoy_photo_cate_id(String moy_photo_cate_id) {
		this.moy_photo_cate_id = moy_photo_cate_id;
	}
	public void setMoy_photo_cate_name(String moy_photo_cate_name) {
		this.moy_photo_cate_name = moy_photo_cate_name;
	}
	public void setMoy_photo_id(String moy_photo_id) {
		this.moy_photo_id = moy_photo_id;
	}
	public void setMoy_photo_path_120_120(String moy_photo_path_120_120) {
		this.moy_photo_path_120_120 = moy_photo_path_120_120;
	}
	public void setMoy_photo_path_50_50(String moy_photo_path_50_50) {
		this.moy_photo_path_50_50 = moy_photo_path_50_50;
	}
	public void setMoy_user_id(String moy_user_id) {
		this.moy_user_id = moy_user_id;
	}
	public void setMoy_user_name(String moy_user_name) {
		this.moy_user_name = moy_user_name;
	}

}
