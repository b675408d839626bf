/*
 * Holds one entry of a teacher's education history as strings, read from the text of a JSON object
 * by decode. TeacherMdl.decode creates one instance for each element of its moy_teacher_edus array
 * and passes that element re-serialized as a string, so this class only ever sees a single object.
 * After decoding, the getters and setters expose each field with no conversion or validation. All
 * fields start as empty strings.
 */
package com.dortato.model.course;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherEduMdl extends BaseMdl {

	/**
	 * Java serialization checks this value when reading instances back, so changing it breaks
	 * reading data written with the old value.
	 */
	private static final long serialVersionUID = 3803199658096963264L;

	private String moy_teacher_edus_id = "";
	private String moy_user_id = "";
	private String moy_teacher_id = "";
	private String moy_teacher_name = "";
	private String moy_school_id = "";
	private String moy_school_name = "";
	private String moy_school_startdate = "";
	private String moy_school_enddate = "";
	/**
	 * This field, like isshow, holds the exact JSON text. Nothing here converts it to a boolean or
	 * a number, so comparisons have to use the string form.
	 */
	private String moy_school_enddate_isnow = "";
	private String moy_school_eudId = "";
	private String moy_school_zye = "";
	private String moy_school_zym = "";
	private String moy_school_zym_addtional = "";
	private String moy_school_edus = "";
	private String isshow = "";
	/**
	 * Parses param and assigns all fifteen fields. A missing key becomes "", and a non-string
	 * value becomes its toString text, e.g. 2015 becomes "2015". A JSONException from malformed
	 * text goes back to the caller; when TeacherMdl.decode is the caller, it ends that decode as
	 * well.
	 */
	@Override
	public void decode(String param) throws JSONException {
		JSONObject jsonObject = new JSONObject(param);
		moy_teacher_edus_id = jsonObject.optString("moy_teacher_edus_id");
		moy_user_id = jsonObject.optString("moy_user_id");
		moy_teacher_id = jsonObject.optString("moy_teacher_id");
		moy_teacher_name = jsonObject.optString("moy_teacher_name");
		moy_school_id = jsonObject.optString("moy_school_id");
		moy_school_name = jsonObject.optString("moy_school_name");
		
		// Dates are kept in the string form the JSON sent; nothing here parses or checks them.
		moy_school_startdate = jsonObject.optString("moy_school_startdate");
		moy_school_enddate = jsonObject.optString("moy_school_enddate");
		moy_school_enddate_isnow = jsonObject.optString("moy_school_enddate_isnow");
		
		moy_school_eudId = jsonObject.optString("moy_school_eudId");
		moy_school_zye = jsonObject.optString("moy_school_zye");
		moy_school_zym = jsonObject.optString("moy_school_zym");
		moy_school_zym_addtional = jsonObject.optString("moy_school_zym_addtional");
		
		moy_school_edus = jsonObject.optString("moy_school_edus");
		isshow = jsonObject.optString("isshow");
	}
	public String getIsshow() {
		return isshow;
	}
	public String getMoy_school_edus() {
		return moy_school_edus;
	}
	public String getMoy_school_enddate() {
		return moy_school_enddate;
	}
	public String getMoy_school_enddate_isnow() {
		return moy_school_enddate_isnow;
	}
	public String getMoy_school_eudId() {
		return moy_school_eudId;
	}
	public String getMoy_school_id() {
		return moy_school_id;
	}
	public String getMoy_school_name() {
		return moy_school_name;
	}
	public String getMoy_school_startdate() {
		return moy_school_startdate;
	}
	public String getMoy_school_zye() {
		return moy_school_zye;
	}
	public String getMoy_school_zym() {
		return moy_school_zym;
	}
	public String getMoy_school_zym_addtional() {
		return moy_school_zym_addtional;
	}
	public String getMoy_teacher_edus_id() {
		return moy_teacher_edus_id;
	}
	public String getMoy_teacher_id() {
		return moy_teacher_id;
	}
	public String getMoy_teacher_name() {
		return moy_teacher_name;
	}
	public String getMoy_user_id() {
		return moy_user_id;
	}
	/**
	 * Setters store their argument unchecked. Passing null makes the matching getter return null
	 * instead of the empty-string default, and the next decode overwrites the value.
	 */
	public void setIsshow(String isshow) {
		this.isshow = isshow;
	}
	public void setMoy_school_edus(String moy_school_edus) {
		this.moy_school_edus = moy_school_edus;
	}
	public void setMoy_school_enddate(String moy_school_enddate) {
		this.moy_school_enddate = moy_school_enddate;
	}
	public void setMoy_school_enddate_isnow(String moy_school_enddate_isnow) {
		this.moy_school_enddate_isnow = moy_school_enddate_isnow;
	}
	public void setMoy_school_eudId(String moy_school_eudId) {
		this.moy_school_eudId = moy_school_eudId;
	}
	public void setMoy_school_id(String moy_school_id) {
		this.moy_school_id = moy_school_id;
	}
	public void setMoy_school_name(String moy_school_name) {
		this.moy_school_name = moy_school_name;
	}
	public void setMoy_school_startdate(String moy_school_startdate) {
		this.moy_school_startdate = moy_school_startdate;
	}
	public void setMoy_school_zye(String moy_school_zye) {
		this.moy_school_zye = moy_school_zye;
	}
	public void setMoy_school_zym(String moy_school_zym) {
		this.moy_school_zym = moy_school_zym;
	}
	public void setMoy_school_zym_addtional(String moy_school_zym_addtional) {
		this.moy_school_zym_addtional = moy_school_zym_addtional;
	}
	public void setMoy_teacher_edus_id(String moy_teacher_edus_id) {
		this.moy_teacher_edus_id = moy_teacher_edus_id;
	}
	public void setMoy_teacher_id(String moy_teacher_id) {
		this.moy_teacher_id = moy_teacher_id;
	}
	public void setMoy_teacher_name(String moy_teacher_name) {
		this.moy_teacher_name = moy_teacher_name;
	}
	public void setMoy_user_id(String moy_user_id) {
		this.moy_user_id = moy_user_id;
	}
}
