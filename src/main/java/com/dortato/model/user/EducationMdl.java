/*
 * Parses one education record from JSON into text fields. Two getters turn stored ids into display
 * names through BasicInfoDataBase.id2name.
 */
package com.dortato.model.user;

import com.dortato.controller.db.BasicInfoDataBase;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教育记录
 */
public class EducationMdl extends BaseMdl {

    private static final long serialVersionUID = 4105494887097396405L;

    /**
     * 教育记录id
     */
    private String educateId = "";

    /**
     * 毕业院校
     */
    private String schoolName = "";

    /**
     * 专业
     */
    private String professional = "";

    /**
     * Holds the id that getProfession resolves, while professional keeps the raw value read from
     * moy_education_professional.
     */
    private String professionalType = "";

    /**
     * 学历
     */
    private String major = "";

    /**
     * 开始时间
     */
    private String startTime = "";

    /**
     * 结束时间
     */
    private String endTime = "";

    @Override
    public void decode(String response) throws JSONException {
        // Each key is read with optString, so a missing key stores "" rather than null. An input
        // that is not a JSON object makes the constructor throw JSONException before any field
        // changes.
        JSONObject educateOb = new JSONObject(response);
        educateId = educateOb.optString("moy_education_id");
        schoolName = educateOb.optString("moy_education_school");
        professional = educateOb.optString("moy_education_professional");
        major = educateOb.optString("moy_education_major");
        startTime = educateOb.optString("moy_education_start");
        endTime = educateOb.optString("moy_education_end");
        professionalType = educateOb.optString("moy_education_professional_type");
    }

    public String getEducateId() {
        return educateId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getMajor() {
        return major;
    }

    public String getProfession() {
        // Passes professionalType to id2name with 24 as the second argument, and falls back to an
        // empty string when the lookup result is empty, so callers always get text even when the
        // id is unknown or unset.
        return StringUtils.defaultIfEmpty(BasicInfoDataBase.id2name(professionalType, 24), "");
    }

    public String getProfessional() {
        return professional;
    }

    public String getProfessionalType() {
        return professionalType;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getStartTime() {
        return startTime;
    }

    // 学历
    public String getXl() {
        // Does the same lookup on major, with 5 as the second argument; the raw major id stays
        // available through getMajor.
        return StringUtils.defaultIfEmpty(BasicInfoDataBase.id2name(major, 5), "");
    }

    public void setEducateId(String educateId) {
        this.educateId = educateId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public void setProfessionalType(String professionalType) {
        this.professionalType = professionalType;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

}
