/*
 * One photo post decoded from JSON: the poster's name and avatar, a time and comment text, and
 * from a nested photo_info object a photo id with a base path and four variant paths.
 * AlbumPhotoMdl.decode builds one of these per comment_arr element. Every value is kept as a
 * string and starts empty.
 */
package com.dortato.model.main;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

/**晒照片类型*/
public class DynomicPhotoMdl extends BaseMdl{

	private static final long serialVersionUID = 4233797820274036902L;
	private String user_name = "";
	private String user_img = "";
	private String idatetime = "";
	private String comment_content = "";
	//相关信息
	private String moy_photo_id = "";
	private String moy_photo_path = "";
	private String moy_photo_path_420_420 = "";
	private String moy_photo_path_220_140 = "";
	private String moy_photo_path_120_120 = "";
	private String moy_photo_path_80_80 = "";

	/**
	 * The four top-level keys are overwritten on every call, missing ones becoming empty strings;
	 * malformed text throws before any field changes.
	 */
	@Override
	public void decode(String jsonStr) throws JSONException {
		JSONObject jo = new JSONObject(jsonStr);
			user_name = jo.optString("user_name");
			user_img = jo.optString("user_img");
			idatetime = jo.optString("idatetime");
			comment_content = jo.optString("comment_content");
			JSONObject jobj = jo.optJSONObject("photo_info");
			// Photo fields are read only when photo_info is present and is an object; otherwise
			// they keep earlier values, e.g. decoding {"user_name":"a"} sets user_name but leaves
			// moy_photo_path as it was, empty on a fresh model.
			if (jobj!=null) {
				moy_photo_id = jobj.optString("moy_photo_id");
				moy_photo_path = jobj.optString("moy_photo_path");
				// Each suffix names a separate key; the paths are copied as given, with no
				// resizing or checks done here.
				moy_photo_path_420_420 = jobj.optString("moy_photo_path_420_420");
				moy_photo_path_220_140 = jobj.optString("moy_photo_path_220_140");
				moy_photo_path_120_120 = jobj.optString("moy_photo_path_120_120");
				moy_photo_path_80_80 = jobj.optString("moy_photo_path_80_80");
			}
	}
	public String getComment_content() {
		return comment_content;
	}
	public String getIdatetime() {
		return idatetime;
	}
	public String getMoy_photo_id() {
		return moy_photo_id;
	}
	public String getMoy_photo_path() {
		return moy_photo_path;
	}
	public String getMoy_photo_path_120_120() {
		return moy_photo_path_120_120;
	}
	public String getMoy_photo_path_220_140() {
		return moy_photo_path_220_140;
	}

	public String getMoy_photo_path_420_420() {
		return moy_photo_path_420_420;
	}
	public String getMoy_photo_path_80_80() {
		return moy_photo_path_80_80;
	}

	public String getUser_img() {
		return user_img;
	}
	public String getUser_name() {
		return user_name;
	}

	public void setComment_content(String comment_content) {
		this.comment_content = comment_content;
	}
	public void setIdatetime(String idatetime) {
		this.idatetime = idatetime;
	}
	public void setMoy_photo_id(String moy_photo_id) {
		this.moy_photo_id = moy_photo_id;
	}
	public void setMoy_photo_path(String moy_photo_path) {
		this.moy_photo_path = moy_photo_path;
	}
	public void setMoy_photo_path_120_120(String moy_photo_path_120_120) {
		this.moy_photo_path_120_120 = moy_photo_path_120_120;
	}
	public void setMoy_photo_path_220_140(String moy_photo_path_220_140) {
		this.moy_photo_path_220_140 = moy_photo_path_220_140;
	}
	public void setMoy_photo_path_420_420(String moy_photo_path_420_420) {
		this.moy_photo_path_420_420 = moy_photo_path_420_420;
	}

	public void setMoy_photo_path_80_80(String moy_photo_path_80_80) {
		this.moy_photo_path_80_80 = moy_photo_path_80_80;
	}
	public void setUser_img(String user_img) {
		this.user_img = user_img;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	

}
