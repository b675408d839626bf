/*
 * Holds one course record as strings. decode fills it from the text of a JSON object, and plain
 * getters and setters then read or replace each field. decode is the only code that reads JSON. It
 * copies twenty-one keys into fields of the same name, except subject_bg, which is read from the
 * key course_slave. courseCoent is never touched by decode, so it keeps whatever a setter last
 * stored. Every field starts as an empty string, so a fresh instance returns "" rather than null.
 */
package com.dortato.model.course;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseMdl extends BaseMdl {

	/**
	 * Java serialization compares this value when reading an instance back, so changing it makes
	 * data written under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -1472469041486807855L;
	
	/**
	 * Identifiers, times and counts are all kept as the text the JSON held. Nothing here parses
	 * them into numbers or dates, so callers convert them themselves.
	 */
	private String moy_course_id = "";
	private String moy_class_id = "";
	private String moy_course_name = "";
	private String moy_course_starttime = "";
	private String moy_course_endtime = "";
	
	private String moy_teacher_id = "";
	private String moy_teacher_desc = "";
	private String moy_course_location = "";
	private String moy_course_creater_id = "";
	private String updatetime = "";
	
	private String moy_course_privacy = "";
	/**
	 * Counts stay strings because optString converts non-string values with toString: a JSON
	 * number 12 arrives as "12".
	 */
	private String moy_subject_count = "";
	private String moy_comment_count = "";
	private String moy_note_count = "";
	private String moy_teacher_photo = "";
	
	private String during_time = "";
	private String moy_course_logo = "";
	private String time_rest = "";
	
	
	private String post_user_name = "";
	private String post_user_img = "";
	private String post_time = "";
	private String subject_bg = "";
	/**
	 * decode does not fill this field; only setCourseCoent changes it, and a later decode leaves
	 * it as it was.
	 */
	private String courseCoent = "";
	
	
	
	/**
	 * The JSON is parsed before any field is assigned, so when param is not the text of a JSON
	 * object, JSONException is thrown and no field has changed. Otherwise each decoded field is
	 * overwritten, and a missing key sets its field to "" instead of keeping the old value. For
	 * example, decoding {"moy_course_name":"A"} into a used instance sets moy_course_id and the
	 * other decoded fields to "".
	 */
	@Override
	public void decode(String param) throws JSONException {
		JSONObject jsonObject = new JSONObject(param);
		during_time = jsonObject.optString("during_time");
		time_rest = jsonObject.optString("time_rest");
		moy_course_logo = jsonObject.optString("moy_course_logo");	
		moy_teacher_photo = jsonObject.optString("moy_teacher_photo");
		moy_note_count = jsonObject.optString("moy_note_count");
		moy_comment_count = jsonObject.optString("moy_comment_count");
		moy_subject_count = jsonObject.optString("moy_subject_count");
		moy_course_privacy = jsonObject.optString("moy_course_privacy");
		updatetime =jsonObject.optString("updatetime");
		moy_course_creater_id = jsonObject.optString("moy_course_creater_id");
		moy_course_location = jsonObject.optString("moy_course_location");
		moy_course_endtime = jsonObject.optString("moy_course_endtime");
		moy_teacher_id = jsonObject.optString("moy_teacher_id");
		moy_course_starttime = jsonObject.optString("moy_course_starttime");
		moy_course_name = jsonObject.optString("moy_course_name");
		moy_class_id = jsonObject.optString("moy_class_id");
		moy_teacher_desc = jsonObject.optString("moy_teacher_desc");
		moy_course_id = jsonObject.optString("moy_course_id");
		
		post_user_name = jsonObject.optString("post_user_name");
		post_user_img = jsonObject.optString("post_user_img");
		post_time = jsonObject.optString("post_time");
		
		// The JSON key differs from the field name here, so subject_bg, and therefore
		// getSubject_bg, holds the value of course_slave; renaming either side has to keep this
		// mapping.
		subject_bg = jsonObject.optString("course_slave");
		
	}

	public String getCourseCoent() {
		return courseCoent;
	}

	public String getDuring_time() {
		return during_time;
	}

	public String getMoy_class_id() {
		return moy_class_id;
	}

	public String getMoy_comment_count() {
		return moy_comment_count;
	}

	public String getMoy_course_creater_id() {
		return moy_course_creater_id;
	}

	public String getMoy_course_endtime() {
		return moy_course_endtime;
	}

	public String getMoy_course_id() {
		return moy_course_id;
	}

	public String getMoy_course_location() {
		return moy_course_location;
	}

	public String getMoy_course_logo() {
		return moy_course_logo;
	}

	public String getMoy_course_name() {
		return moy_course_name;
	}

	public String getMoy_course_privacy() {
		return moy_course_privacy;
	}

	public String getMoy_course_starttime() {
		return moy_course_starttime;
	}

	public String getMoy_note_count() {
		return moy_note_count;
	}

	public String getMoy_subject_count() {
		return moy_subject_count;
	}

	public String getMoy_teacher_desc() {
		return moy_teacher_desc;
	}

	public String getMoy_teacher_id() {
		return moy_teacher_id;
	}

	public String getMoy_teacher_photo() {
		return moy_teacher_photo;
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

	/**
	 * Returns the course_slave value from the last decode, or whatever setSubject_bg stored after
	 * it.
	 */
	public String getSubject_bg() {
		return subject_bg;
	}

	public String getTime_rest() {
		return time_rest;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	/**
	 * This is the only way courseCoent gets a value. Like every setter here it stores its argument
	 * unchecked, so passing null makes the matching getter return null instead of the empty-string
	 * default.
	 */
	public void setCourseCoent(String courseCoent) {
		this.courseCoent = courseCoent;
	}

	public void setDuring_time(String during_time) {
		this.during_time = during_time;
	}

	public void setMoy_class_id(String moy_class_id) {
		this.moy_class_id = moy_class_id;
	}

	public void setMoy_comment_count(String moy_comment_count) {
		this.moy_comment_count = moy_comment_count;
	}

	public void setMoy_course_creater_id(String moy_course_creater_id) {
		this.moy_course_creater_id = moy_course_creater_id;
	}

	public void setMoy_course_endtime(String moy_course_endtime) {
		this.moy_course_endtime = moy_course_endtime;
	}

	public void setMoy_course_id(String moy_course_id) {
		this.moy_course_id = moy_course_id;
	}

	public void setMoy_course_location(String moy_course_location) {
		this.moy_course_location = moy_course_location;
	}

	public void setMoy_course_logo(String moy_course_logo) {
		this.moy_course_logo = moy_course_logo;
	}

	public void setMoy_course_name(String moy_course_name) {
		this.moy_course_name = moy_course_name;
	}

	public void setMoy_course_privacy(String moy_course_privacy) {
		this.moy_course_privacy = moy_course_privacy;
	}

	public void setMoy_course_starttime(String moy_course_starttime) {
		this.moy_course_starttime = moy_course_starttime;
	}

	public void setMoy_note_count(String moy_note_count) {
		this.moy_note_count = moy_note_count;
	}

	public void setMoy_subject_count(String moy_subject_count) {
		this.moy_subject_count = moy_subject_count;
	}

	public void setMoy_teacher_desc(String moy_teacher_desc) {
		this.moy_teacher_desc = moy_teacher_desc;
	}

	public void setMoy_teacher_id(String moy_teacher_id) {
		this.moy_teacher_id = moy_teacher_id;
	}

	public void setMoy_teacher_photo(String moy_teacher_photo) {
		this.moy_teacher_photo = moy_teacher_photo;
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

	public void setSubject_bg(String subject_bg) {
		this.subject_bg = subject_bg;
	}

	public void setTime_rest(String time_rest) {
		this.time_rest = time_rest;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

}
