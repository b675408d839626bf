/*
 * Serializable holder for one company record of a user, filled only through its constructors and
 * setters because it has no parsing code. Apart from plain getters it offers getCompanyHy, which
 * maps totalid to a display name through BasicInfoDataBase.id2name and falls back to a default
 * text taken from the app's string resources. That default is captured once, in the full
 * constructor. An instance made with the no-argument constructor therefore never gets a default
 * text.
 */
package com.dortato.model.user;

import com.dortato.R;
import com.dortato.controller.db.BasicInfoDataBase;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.StringUtils;

import java.io.Serializable;

public class CommpanyBean implements Serializable {

    private static final long serialVersionUID = -8499042449179289017L;

    /**
     * 构造方法
     */
    public CommpanyBean() {
    }

    /**
     * 构造方法
     */
    public CommpanyBean(String moy_user_company_id, String moy_user_id, String moy_user_company_name_id,
            String moy_user_company_name, String moy_user_company_jtzw, String moy_user_company_jtzwtype,
            String tradeid, String totalid, String moy_user_company_address, String moy_user_company_postcode,
            String moy_user_company_intro, String idatetime, String updatetime, String moy_user_company_date_start,
            String moy_user_company_date_end, String moy_user_company_url) {
        // Each argument goes into the field of the same name. All sixteen arguments are String, so
        // the compiler cannot catch two swapped arguments, and callers must keep this exact order.
        this.moy_user_company_id = moy_user_company_id;
        this.moy_user_id = moy_user_id;
        this.moy_user_company_name_id = moy_user_company_name_id;
        this.moy_user_company_name = moy_user_company_name;
        this.moy_user_company_jtzw = moy_user_company_jtzw;
        this.moy_user_company_jtzwtype = moy_user_company_jtzwtype;
        this.tradeid = tradeid;
        this.totalid = totalid;
        this.moy_user_company_address = moy_user_company_address;
        this.moy_user_company_postcode = moy_user_company_postcode;
        this.moy_user_company_intro = moy_user_company_intro;
        this.idatetime = idatetime;
        this.updatetime = updatetime;
        this.moy_user_company_date_start = moy_user_company_date_start;
        this.moy_user_company_date_end = moy_user_company_date_end;
        this.moy_user_company_url = moy_user_company_url;
        // Read through the application singleton, so this constructor needs MYApplication to be
        // initialised first. The value then stays fixed for the life of the object, because no
        // setter changes it.
        this.defaultStr = MYApplication.getInstance().getString(R.string.tv_default_text);
    }

    /**
     * Every data field starts as "", so getters on a new instance return empty strings rather than
     * null until a value is set.
     */
    private String moy_user_company_id = "";

    private String moy_user_id = "";

    /**
     * Stored separately from moy_user_company_name; nothing here keeps the two consistent.
     */
    private String moy_user_company_name_id = "";

    /**
     * 企业名称
     */
    private String moy_user_company_name = "";

    /**
     * 集团职务
     */
    private String moy_user_company_jtzw = "";

    /**
     * 集团职务类型
     */
    private String moy_user_company_jtzwtype = "";

    /**
     * 所属行业
     */
    private String tradeid = "";
    /**
     * This is the id that getCompanyHy looks up; tradeid is only stored and returned as it is.
     */
    private String totalid = "";

    /**
     * 企业地址
     */
    private String moy_user_company_address = "";

    /**
     * 邮编
     */
    private String moy_user_company_postcode = "";

    private String moy_user_company_intro = "";

    /**
     * Kept as text exactly as supplied; nothing here parses or compares these times.
     */
    private String idatetime = "";

    private String updatetime = "";

    /**
     * 开始时间
     */
    private String moy_user_company_date_start = "";

    /**
     * 结束时间
     */
    private String moy_user_company_date_end = "";

    /**
     * 企业网站
     */
    private String moy_user_company_url = "";

    /**
     * 默认值(如果数据库为空则显示该值)
     */
    private String defaultStr;

    /**
     * Looks up totalid with 2 as the second argument to id2name. When the lookup result is empty,
     * defaultStr is returned instead, and defaultStr is null for an instance built with the
     * no-argument constructor.
     */
    public String getCompanyHy() {
        return StringUtils.defaultIfEmpty(BasicInfoDataBase.id2name(totalid, 2),
                defaultStr);
    }

    public String getIdatetime() {
        return idatetime;
    }

    public String getMoy_user_company_address() {
        return moy_user_company_address;
    }

    public String getMoy_user_company_date_end() {
        return moy_user_company_date_end;
    }

    public String getMoy_user_company_date_start() {
        return moy_user_company_date_start;
    }

    public String getMoy_user_company_id() {
        return moy_user_company_id;
    }

    public String getMoy_user_company_intro() {
        return moy_user_company_intro;
    }

    public String getMoy_user_company_jtzw() {
        return moy_user_company_jtzw;
    }

    public String getMoy_user_company_jtzwtype() {
        return moy_user_company_jtzwtype;
    }

    public String getMoy_user_company_name() {
        return moy_user_company_name;
    }

    public String getMoy_user_company_name_id() {
        return moy_user_company_name_id;
    }

    public String getMoy_user_company_postcode() {
        return moy_user_company_postcode;
    }

    public String getMoy_user_company_url() {
        return moy_user_company_url;
    }

    public String getMoy_user_id() {
        return moy_user_id;
    }

    public String getTotalid() {
        return totalid;
    }

    public String getTradeid() {
        return tradeid;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setIdatetime(String idatetime) {
        this.idatetime = idatetime;
    }

    public void setMoy_user_company_address(String moy_user_company_address) {
        this.moy_user_company_address = moy_user_company_address;
    }

    public void setMoy_user_company_date_end(String moy_user_company_date_end) {
        this.moy_user_company_date_end = moy_user_company_date_end;
    }

    public void setMoy_user_company_date_start(String moy_user_company_date_start) {
        this.moy_user_company_date_start = moy_user_company_date_start;
    }

    public void setMoy_user_company_id(String moy_user_company_id) {
        this.moy_user_company_id = moy_user_company_id;
    }

    public void setMoy_user_company_intro(String moy_user_company_intro) {
        this.moy_user_company_intro = moy_user_company_intro;
    }

    public void setMoy_user_company_jtzw(String moy_user_company_jtzw) {
        this.moy_user_company_jtzw = moy_user_company_jtzw;
    }

    public void setMoy_user_company_jtzwtype(String moy_user_company_jtzwtype) {
        this.moy_user_company_jtzwtype = moy_user_company_jtzwtype;
    }

    public void setMoy_user_company_name(String moy_user_company_name) {
        this.moy_user_company_name = moy_user_company_name;
    }

    public void setMoy_user_company_name_id(String moy_user_company_name_id) {
        this.moy_user_company_name_id = moy_user_company_name_id;
    }

    public void setMoy_user_company_postcode(String moy_user_company_postcode) {
        this.moy_user_company_postcode = moy_user_company_postcode;
    }

    public void setMoy_user_company_url(String moy_user_company_url) {
        this.moy_user_company_url = moy_user_company_url;
    }

    public void setMoy_user_id(String moy_user_id) {
        this.moy_user_id = moy_user_id;
    }

    /**
     * Changing totalid changes what getCompanyHy returns on its next call, because the name is
     * looked up on every call rather than cached.
     */
    public void setTotalid(String totalid) {
        this.totalid = totalid;
    }

    public void setTradeid(String tradeid) {
        this.tradeid = tradeid;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
}
