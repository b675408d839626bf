/*
 * Holds a teacher profile parsed from JSON object text, together with a list of that teacher's
 * education entries. decode copies eighteen keys into string fields of the same names. It then
 * builds the list by passing each element of the moy_teacher_edus array to the decode of a new
 * TeacherEduMdl. The list field is null until decode or setArrayListEduMdl runs, while the string
 * fields start as empty strings.
 */
package com.dortato.model.course;

import com.dortato.model.BaseMdl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherMdl extends BaseMdl {

	/**
	 * Java serialization checks this value when reading instances back, so changing it breaks
	 * reading data written with the old value.
	 */
	private static final long serialVersionUID = 3121698027854384463L;

	private String moy_teacher_id = "";
	private String moy_class_id = "";
	private String moy_teacher_name = "";
	private String moy_teacher_sex = "";
	private String moy_teacher_research_field = "";
	private String moy_teacher_name_firstletter = "";
	private String moy_teacher_title = "";
	private String moy_teacher_email = "";
	private String moy_teacher_mobile = "";
	private String moy_teacher_tel = "";
	private String moy_teacher_qq = "";
	private String moy_teacher_school = "";
	private String moy_teacher_intro = "";
	private String moy_teacher_creater = "";
	private String moy_teacher_img_mediumn = "";
	private String moy_teacher_img_small = "";
	private String moy_teacher_img_normal = "";
	/**
	 * Each TeacherEduMdl also has this field. The two are decoded independently from different
	 * JSON objects, so nothing keeps them equal.
	 */
	private String moy_school_eudId = "";
	/**
	 * Raw list type. After decode it holds only TeacherEduMdl objects, but setArrayListEduMdl
	 * accepts any list, so code that casts the elements depends on what was last stored.
	 */
	private ArrayList arrayListEduMdl;
	/**
	 * Throws JSONException before assigning anything when param is not the text of a JSON object.
	 * Otherwise each string field is overwritten, with "" for a missing key, and then the
	 * education list is rebuilt.
	 */
	@Override
	public void decode(String param) throws JSONException {
		JSONObject jsonObject = new JSONObject(param);
		moy_teacher_id = jsonObject.optString("moy_teacher_id");
		moy_class_id = jsonObject.optString("moy_class_id");
		moy_teacher_name = jsonObject.optString("moy_teacher_name");
		moy_teacher_sex = jsonObject.optString("moy_teacher_sex");
		moy_teacher_research_field = jsonObject.optString("moy_teacher_research_field");
		moy_teacher_name_firstletter = jsonObject.optString("moy_teacher_name_firstletter");
		moy_teacher_title = jsonObject.optString("moy_teacher_title");
		moy_teacher_email = jsonObject.optString("moy_teacher_email");
		moy_teacher_mobile = jsonObject.optString("moy_teacher_mobile");
		moy_teacher_tel = jsonObject.optString("moy_teacher_tel");
		moy_teacher_qq = jsonObject.optString("moy_teacher_qq");
		moy_teacher_school = jsonObject.optString("moy_teacher_school");
		moy_teacher_intro = jsonObject.optString("moy_teacher_intro");
		moy_teacher_creater = jsonObject.optString("moy_teacher_creater");
		moy_teacher_img_mediumn = jsonObject.optString("moy_teacher_img_mediumn");
		moy_teacher_img_small = jsonObject.optString("moy_teacher_img_small");
		moy_teacher_img_normal = jsonObject.optString("moy_teacher_img_normal");
		moy_school_eudId = jsonObject.optString("moy_school_eudId");
		// optJSONArray returns null when the key is absent or its value is not an array. The loop
		// condition checks for null, so the list is left empty: for example,
		// {"moy_teacher_id":"7"} yields an empty list, not null.
		JSONArray jsonArray = jsonObject.optJSONArray("moy_teacher_edus");
		// Each decode creates a new list, so entries from an earlier decode are dropped instead of
		// appended to. The list is assigned before the loop, so if an exception is thrown
		// mid-loop, it holds the entries decoded up to that point.
		arrayListEduMdl = new ArrayList<TeacherEduMdl>();
		for (int i = 0; null != jsonArray	&& i < jsonArray.length(); i++) {
			// The outer object is no longer needed here because every top-level key was read
			// above, so the variable is reused for each element. getJSONObject throws
			// JSONException when an element is not an object, as in ["x"], and that ends decode.
			jsonObject = jsonArray.getJSONObject(i);
			TeacherEduMdl teacherEdusmdl = new TeacherEduMdl();
			// The element is turned back into text because TeacherEduMdl.decode takes a string, so
			// each entry is parsed twice.
			teacherEdusmdl.decode(jsonObject.toString());
			arrayListEduMdl.add(teacherEdusmdl);
		}
	}

	/**
	 * Returns the field itself, not a copy, so adding or removing through it changes this
	 * teacher's entries. It is null before the first decode or set.
	 */
	public ArrayList getArrayListEduMdl() {
		return arrayListEduMdl;
	}

	public String getMoy_class_id() {
		return moy_class_id;
	}

	public String getMoy_school_eudId() {
		return moy_school_eudId;
	}

	public String getMoy_teacher_creater() {
		return moy_teacher_creater;
	}

	public String getMoy_teacher_email() {
		return moy_teacher_email;
	}

	public String getMoy_teacher_id() {
		return moy_teacher_id;
	}

	public String getMoy_teacher_img_mediumn() {
		return moy_teacher_img_mediumn;
	}

	public String getMoy_teacher_img_normal() {
		return moy_teacher_img_normal;
	}

	public String getMoy_teacher_img_small() {
		return moy_teacher_img_small;
	}

	public String getMoy_teacher_intro() {
		return moy_teacher_intro;
	}

	public String getMoy_teacher_mobile() {
		return moy_teacher_mobile;
	}

	public String getMoy_teacher_name() {
		return moy_teacher_name;
	}

	public String getMoy_teacher_name_firstletter() {
		return moy_teacher_name_firstletter;
	}

	public String getMoy_teacher_qq() {
		return moy_teacher_qq;
	}

	public String getMoy_teacher_research_field() {
		return moy_teacher_research_field;
	}

	public String getMoy_teacher_school() {
		return moy_teacher_school;
	}

	public String getMoy_teacher_sex() {
		return moy_teacher_sex;
	}

	public String getMoy_teacher_tel() {
		return moy_teacher_tel;
	}

	public String getMoy_teacher_title() {
		return moy_teacher_title;
	}

	/**
	 * Stores the given list as it is, null included; the next decode replaces it with a freshly
	 * built list.
	 */
	public void setArrayListEduMdl(ArrayList arrayListEduMdl) {
		this.arrayListEduMdl = arrayListEduMdl;
	}

	public void setMoy_class_id(String moy_class_id) {
		this.moy_class_id = moy_class_id;
	}

	public void setMoy_school_eudId(String moy_school_eudId) {
		this.moy_school_eudId = moy_school_eudId;
	}

	public void setMoy_teacher_creater(String moy_teacher_creater) {
		this.moy_teacher_creater = moy_teacher_creater;
	}

	public void setMoy_teacher_email(String moy_teacher_email) {
		this.moy_teacher_email = moy_teacher_email;
	}

	public void setMoy_teacher_id(String moy_teacher_id) {
		this.moy_teacher_id = moy_teacher_id;
	}

	public void setMoy_teacher_img_mediumn(String moy_teacher_img_mediumn) {
		this.moy_teacher_img_mediumn = moy_teacher_img_mediumn;
	}

	public void setMoy_teacher_img_normal(String moy_teacher_img_normal) {
		this.moy_teacher_img_normal = moy_teacher_img_normal;
	}

	public void setMoy_teacher_img_small(String moy_teacher_img_small) {
		this.moy_teacher_img_small = moy_teacher_img_small;
	}

	public void setMoy_teacher_intro(String moy_teacher_intro) {
		this.moy_teacher_intro = moy_teacher_intro;
	}

	public void setMoy_teacher_mobile(String moy_teacher_mobile) {
		this.moy_teacher_mobile = moy_teacher_mobile;
	}

	public void setMoy_teacher_name(String moy_teacher_name) {
		this.moy_teacher_name = moy_teacher_name;
	}

	public void setMoy_teacher_name_firstletter(String moy_teacher_name_firstletter) {
		this.moy_teacher_name_firstletter = moy_teacher_name_firstletter;
	}

	public void setMoy_teacher_qq(String moy_teacher_qq) {
		this.moy_teacher_qq = moy_teacher_qq;
	}

	public void setMoy_teacher_research_field(String moy_teacher_research_field) {
		this.moy_teacher_research_field = moy_teacher_research_field;
	}

	public void setMoy_teacher_school(String moy_teacher_school) {
		this.moy_teacher_school = moy_teacher_school;
	}

	public void setMoy_teacher_sex(String moy_teacher_sex) {
		this.moy_teacher_sex = moy_teacher_sex;
	}

	public void setMoy_teacher_tel(String moy_teacher_tel) {
		this.moy_teacher_tel = moy_teacher_tel;
	}

	public void setMoy_teacher_title(String moy_teacher_title) {
		this.moy_teacher_title = moy_teacher_title;
	}
}
