/*
 * Describes one photo album decoded from JSON: category identifiers, owner, cover, counters,
 * poster details and a common-album flag, plus a list of photo comment entries. decode copies the
 * scalar keys first, then builds a fresh list by turning each element of the comment_arr array
 * into a DynomicPhotoMdl. All scalar values stay strings; album_size and is_common fall back to
 * "0" rather than an empty string when absent.
 */
package com.dortato.model.main;

import com.dortato.model.BaseMdl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**相册类*/
public class AlbumPhotoMdl extends BaseMdl{
	
	/**
	 * Raw list of DynomicPhotoMdl entries; it is null until decode or setDataList runs, and each
	 * decode replaces it with a new list.
	 */
	private ArrayList dataList;

	private static final long serialVersionUID = 2621832657865216124L;
	private String moy_photo_cate_id = "";
	private String moy_class_id = "";
	private String moy_user_id = "";
	private String moy_photo_cate_desc = "";
	private String moy_photo_cate_name = "";
	private String moy_photo_cate_parentid = "";
	private String idatetime = "";
	private String moy_photo_object = "";
	private String moy_photo_object_id = "";
	private String moy_photo_index = "";
	private String moy_photo_cate_cnt = "";
	private String moy_photo_cover = "";
	private String album_size = "";// 创建相册总数 
	private String post_user_name = "";
	private String post_user_img = "";
	private String post_time = "";
	private String is_common = "0";
	/**
	 * Malformed text throws from the JSONObject constructor before anything changes. Every scalar
	 * field is overwritten unconditionally, so keys missing from a later decode reset earlier
	 * values to empty strings.
	 */
	@Override
	public void decode(String jsonStr) throws JSONException {
		JSONObject jo = new JSONObject(jsonStr);
			moy_photo_cate_id = jo.optString("moy_photo_cate_id");
			moy_class_id = jo.optString("moy_class_id");
			moy_user_id = jo.optString("moy_user_id");
			moy_photo_cate_desc = jo.optString("moy_photo_cate_desc");
			moy_photo_cate_name = jo.optString("moy_photo_cate_name");
			moy_photo_cate_parentid = jo.optString("moy_photo_cate_parentid");
			idatetime = jo.optString("idatetime");
			moy_photo_object = jo.optString("moy_photo_object");
			moy_photo_object_id = jo.optString("moy_photo_object_id");
			moy_photo_index = jo.optString("moy_photo_index");
			moy_photo_cate_cnt = jo.optString("moy_photo_cate_cnt");
			moy_photo_cover = jo.optString("moy_photo_cover");
			// Unlike the other keys, a missing album_size or is_common yields "0", e.g. decoding
			// {} gives album_size "0" but moy_photo_cover "".
			album_size = jo.optString("album_size","0");
			post_user_name = jo.optString("post_user_name");
			post_user_img = jo.optString("post_user_img");
			post_time = jo.optString("post_time");
			is_common = jo.optString("is_common","0");//是不是常用相册
			// A new list on each call, so entries from an earlier decode are dropped rather than
			// merged with the new ones.
			dataList = new ArrayList();
			JSONArray ja = jo.optJSONArray("comment_arr");
			// The null check makes a missing or non-array comment_arr produce an empty list
			// instead of failing.
			for (int i = 0; ja != null && i < ja.length(); i++) {
				// getJSONObject throws JSONException when an element is not an object; the scalar
				// fields and the items already added then stay as decoded, leaving the model
				// partly filled.
				JSONObject tmpJO = ja.getJSONObject(i);
				DynomicPhotoMdl mdl = new DynomicPhotoMdl();
				// Each element is turned back into text and parsed again by
				// DynomicPhotoMdl.decode, which reads its user, comment and photo_info keys.
				mdl.decode(tmpJO.toString());
				dataList.add(mdl);
			}
	}
	public String getAlbum_size() {
		return album_size;
	}
	/**
	 * Returns the list itself, not a copy, so changes made by callers show in this model; it is
	 * null before decode.
	 */
	public ArrayList getDataList() {
		return dataList;
	}
	public String getIdatetime() {
		return idatetime;
	}

	public String getIs_common() {
		return is_common;
	}
	public String getMoy_class_id() {
		return moy_class_id;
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

	public String getMoy_photo_cate_parentid() {
		return moy_photo_cate_parentid;
	}
	public String getMoy_photo_cover() {
		return moy_photo_cover;
	}
	public String getMoy_photo_index() {
		return moy_photo_index;
	}
	public String getMoy_photo_object() {
		return moy_photo_object;
	}
	public String getMoy_photo_object_id() {
		return moy_photo_object_id;
	}
	public String getMoy_user_id() {
		return moy_user_id;
	}

	public String getPost_time() {
		return post_time;
	}

	public String getPost_user_img() {
		return post_user_img;
	}

	public String getPost_user_name() {
		return post_user_name;
	}

	public void setAlbum_size(String album_size) {
		this.album_size = album_size;
	}

	public void setDataList(ArrayList dataList) {
		this.dataList = dataList;
	}

	public void setIdatetime(String idatetime) {
		this.idatetime = idatetime;
	}

	public void setIs_common(String is_common) {
		this.is_common = is_common;
	}

	public void setMoy_class_id(String moy_class_id) {
		this.moy_class_id = moy_class_id;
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

	public void setMoy_photo_cate_parentid(String moy_photo_cate_parentid) {
		this.moy_photo_cate_parentid = moy_photo_cate_parentid;
	}

	public void setMoy_photo_cover(String moy_photo_cover) {
		this.moy_photo_cover = moy_photo_cover;
	}

	public void setMoy_photo_index(String moy_photo_index) {
		this.moy_photo_index = moy_photo_index;
	}

	public void setMoy_photo_object(String moy_photo_object) {
		this.moy_photo_object = moy_photo_object;
	}

	public void setMoy_photo_object_id(String moy_photo_object_id) {
		this.moy_photo_object_id = moy_photo_object_id;
	}

	public void setMoy_user_id(String moy_user_id) {
		this.moy_user_id = moy_user_id;
	}

	public void setPost_time(String post_time) {
		this.post_time = post_time;
	}

	public void setPost_user_img(String post_user_img) {
		this.post_user_img = post_user_img;
	}

	public void setPost_user_name(String post_user_name) {
		this.post_user_name = post_user_name;
	}
}
