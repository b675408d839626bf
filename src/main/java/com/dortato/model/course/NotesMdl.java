/*
 * Holds one course note parsed from JSON object text. decode reads five keys into fields of the
 * same names, and the getters and setters then read or replace them. Both missing keys and
 * untouched defaults read as empty strings.
 */
package com.dortato.model.course;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

public class NotesMdl extends BaseMdl {

	private static final long serialVersionUID = -1061427223504465256L;

	private String moy_course_note_id = "";
	private String moy_course_id = "";
	private String moy_user_id = "";
	private String moy_note_content = "";
	private String idatetime="";
	/**
	 * Throws JSONException before assigning anything when param is not the text of a JSON object.
	 * Otherwise every field is overwritten, so a reused instance keeps nothing from an earlier
	 * decode.
	 */
	@Override
	public void decode(String param) throws JSONException {
		JSONObject jsonObject = new JSONObject(param);
		moy_course_id = jsonObject.optString("moy_course_id");
		moy_course_note_id = jsonObject.optString("moy_course_note_id");
		moy_user_id = jsonObject.optString("moy_user_id");
		moy_note_content = jsonObject.optString("moy_note_content");
		idatetime = jsonObject.optString("idatetime");
	}
	public String getIdatetime() {
		return idatetime;
	}
	public String getMoy_course_id() {
		return moy_course_id;
	}
	public String getMoy_course_note_id() {
		return moy_course_note_id;
	}
	public String getMoy_note_content() {
		return moy_note_content;
	}
	public String getMoy_user_id() {
		return moy_user_id;
	}
	public void setIdatetime(String idatetime) {
		this.idatetime = idatetime;
	}
	public void setMoy_course_id(String moy_course_id) {
		this.moy_course_id = moy_course_id;
	}
	public void setMoy_course_note_id(String moy_course_note_id) {
		this.moy_course_note_id = moy_course_note_id;
	}
	public void setMoy_note_content(String moy_note_content) {
		this.moy_note_content = moy_note_content;
	}
	public void setMoy_user_id(String moy_user_id) {
		this.moy_user_id = moy_user_id;
	}
}
