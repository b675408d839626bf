/*
 * Describes one shared document as decoded from a JSON object: owning class and user, file
 * extension, stored and converted file paths, page and counter values, and an optional note text.
 * decode fills the fields from keys of the same name, and the getters hand the strings back
 * unchanged. Numeric-looking values such as counts, size and pages stay text, so callers must
 * parse them. The setters let other code change single fields after decoding.
 */
package com.dortato.model.doc;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

/**文档分享*/
public class DocMdl extends BaseMdl{

	private static final long serialVersionUID = 1016324404143422042L;
	/**
	 * Every field starts as an empty string, so a getter never returns null on a fresh object
	 * until a setter stores null.
	 */
	private String moy_class_id = "";
	private String moy_user_id = "";
	private String moy_file_exe = "";// 文件后缀名
	private String moy_file_path = "";
	private String idatetime = "";
	private String moy_file_view_cnt = "";// 查看次数
	private String moy_file_download_cnt = "";// 下载次数
	private String moy_file_size = "";// 文件大小
	private String moy_object_type = "";
	private String moy_object_id = "";
	private String moy_file_swf_path = "";
	private String moy_file_html_path = "";
	private String moy_file_pages = "";
	private String moy_file_pic_w = "";
	private String moy_file_com_cnt = "";
	private String moy_course_note_id = "";
	private String moy_note_content = "";

	/**
	 * Parses json with org.json and overwrites each field from the key of the same name. A missing
	 * key gives an empty string through optString, so decoding a partial object clears earlier
	 * values instead of keeping them. Malformed text throws JSONException from the constructor
	 * before any field changes.
	 */
	@Override
	public void decode(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		moy_class_id = jo.optString("moy_class_id");
		moy_user_id = jo.optString("moy_user_id");
		moy_file_exe = jo.optString("moy_file_exe");
		moy_file_path = jo.optString("moy_file_path");
		idatetime = jo.optString("idatetime");
		moy_file_view_cnt = jo.optString("moy_file_view_cnt");
		moy_file_download_cnt = jo.optString("moy_file_download_cnt");
		moy_file_size = jo.optString("moy_file_size");
		moy_object_type = jo.optString("moy_object_type");
		moy_object_id = jo.optString("moy_object_id");
		moy_file_swf_path = jo.optString("moy_file_swf_path");
		moy_file_html_path = jo.optString("moy_file_html_path");
		moy_file_pages = jo.optString("moy_file_pages");
		moy_file_pic_w = jo.optString("moy_file_pic_w");
		moy_file_com_cnt = jo.optString("moy_file_com_cnt");
		moy_course_note_id = jo.optString("moy_course_note_id");
		// The note text comes from moy_note_content whenever that key exists, even with an empty
		// value; moy_file_name is read only when it is absent. With neither key the field keeps
		// its previous value, unlike every other field, e.g. a second decode of {} leaves the old
		// note in place.
		if (jo.has("moy_note_content")) {
			moy_note_content = jo.optString("moy_note_content");
		} else if (jo.has("moy_file_name")) {
			moy_note_content = jo.optString("moy_file_name");
		}
	}

	public String getIdatetime() {
		return idatetime;
	}

	public String getMoy_class_id() {
		return moy_class_id;
	}

	public String getMoy_course_note_id() {
		return moy_course_note_id;
	}

	public String getMoy_file_com_cnt() {
		return moy_file_com_cnt;
	}

	public String getMoy_file_download_cnt() {
		return moy_file_download_cnt;
	}

	public String getMoy_file_exe() {
		return moy_file_exe;
	}

	public String getMoy_file_html_path() {
		return moy_file_html_path;
	}

	public String getMoy_file_pages() {
		return moy_file_pages;
	}

	public String getMoy_file_path() {
		return moy_file_path;
	}

	public String getMoy_file_pic_w() {
		return moy_file_pic_w;
	}

	public String getMoy_file_size() {
		return moy_file_size;
	}

	public String getMoy_file_swf_path() {
		return moy_file_swf_path;
	}

	public String getMoy_file_view_cnt() {
		return moy_file_view_cnt;
	}

	/**
	 * Returns whichever of moy_note_content or moy_file_name decode last read, or the earlier
	 * value if the last decoded object had neither key.
	 */
	public String getMoy_note_content() {
		return moy_note_content;
	}

	public String getMoy_object_id() {
		return moy_object_id;
	}

	public String getMoy_object_type() {
		return moy_object_type;
	}

	public String getMoy_user_id() {
		return moy_user_id;
	}

	public void setIdatetime(String idatetime) {
		this.idatetime = idatetime;
	}

	public void setMoy_class_id(String moy_class_id) {
		this.moy_class_id = moy_class_id;
	}

	public void setMoy_course_note_id(String moy_course_note_id) {
		this.moy_course_note_id = moy_course_note_id;
	}

	public void setMoy_file_com_cnt(String moy_file_com_cnt) {
		this.moy_file_com_cnt = moy_file_com_cnt;
	}

	public void setMoy_file_download_cnt(String moy_file_download_cnt) {
		this.moy_file_download_cnt = moy_file_download_cnt;
	}

	public void setMoy_file_exe(String moy_file_exe) {
		this.moy_file_exe = moy_file_exe;
	}

	public void setMoy_file_html_path(String moy_file_html_path) {
		this.moy_file_html_path = moy_file_html_path;
	}

	public void setMoy_file_pages(String moy_file_pages) {
		this.moy_file_pages = moy_file_pages;
	}

	public void setMoy_file_path(String moy_file_path) {
		this.moy_file_path = moy_file_path;
	}

	public void setMoy_file_pic_w(String moy_file_pic_w) {
		this.moy_file_pic_w = moy_file_pic_w;
	}

	public void setMoy_file_size(String moy_file_size) {
		this.moy_file_size = moy_file_size;
	}

	public void setMoy_file_swf_path(String moy_file_swf_path) {
		this.moy_file_swf_path = moy_file_swf_path;
	}

	public void setMoy_file_view_cnt(String moy_file_view_cnt) {
		this.moy_file_view_cnt = moy_file_view_cnt;
	}

	public void setMoy_note_content(String moy_note_content) {
		this.moy_note_content = moy_note_content;
	}

	public void setMoy_object_id(String moy_object_id) {
		this.moy_object_id = moy_object_id;
	}

	public void setMoy_object_type(String moy_object_type) {
		this.moy_object_type = moy_object_type;
	}

	public void setMoy_user_id(String moy_user_id) {
		this.moy_user_id = moy_user_id;
	}
}
