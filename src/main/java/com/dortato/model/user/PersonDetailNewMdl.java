/*
 * Holds one user's profile detail decoded from a server JSON response: basic, contact, company,
 * demand, supply and education sections, plus verification info that is only set from outside.
 * decode records the result code, then hands each sub-object of "info" to a private helper that
 * copies its string values into fields; the rest of the class is getters and setters. Region and
 * trade ids are stored raw and turned into display names on each call through BasicInfoDataBase
 * lookups. A section missing from a response leaves its fields untouched, so decoding twice into
 * one instance can mix values from both responses.
 */
package com.dortato.model.user;

import com.dortato.R;
import com.dortato.controller.db.BasicInfoDataBase;
import com.dortato.controller.util.StringUtils;
import com.dortato.controller.globle.MYApplication;
import com.dortato.model.BaseMdl;

import java.util.ArrayList;

import org.belveto.framework.controller.util.imp.log.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户详情的数据类
 * @ClassName: PersonDetailNewMdl
 */
public class PersonDetailNewMdl extends BaseMdl
{
	private static final long serialVersionUID = -9125016290439160451L;
	/**用户id*/
	private String userId = "";
	/** 用户的姓名*/
	private String userName = "";
	/** 用户头像中头像，正方形*/
	private String userImgNomal = "";
	/**user姓名的首字母*/
	private String firstChar = "";
	/** 用户的地区id*/
	private String regionId  = "";
	/**用户的简介*/
	private String userIntrol = "";
	/**用户的座右铭*/
	private String motto = "";
	
	/** 用户需求id*/
	private String demandId = "";
	/** 用户需求介绍*/
	private String demandStr = "";
	
	/** 用户提供id  */
	private String appyId  = "";
	/**用户提供详情*/
	private String appyStr = "";
	
	/** 用户 手机号码*/
	private String userMobile = "";
	/** 用户 Email*/
	private String userEmail= "";
	/**用户wechat*/
	private String userWechat= "";
	/**用户qq*/
	private String userQQ= "";
	
	
	/**公司 名称*/
	private String cpyName = "";
	/**公司职务*/
	private String cpyZw = "";
	/** 公司行业ID*/
	private String tradeid = "";
	/** 公司的totalid*/
	private String totalid = "";
	/**公司部门*/
	private String cpyDepartMent= "";
	
	/**  用户的教育经历 ArrayList<EducationMdl>*/
	private ArrayList edutList;
	
	
	/** 用户的认证信息 */
	private RenZhenMdl renzhengMdl = null;
	

	/** 	 * 解析基本信息 */
	private void decodeBasic(JSONObject json) {
		// A null section, whether absent or not an object in "info", keeps the previous values; a
		// present section with a missing key yields "", because optString without a default
		// returns an empty string.
		if (json != null) {
			userId = json.optString("moy_user_id");
			userName = json.optString("moy_user_name");
			motto = json.optString("moy_user_motto");
			userImgNomal = json.optString("moy_user_img_normal");
			firstChar = json.optString("moy_user_first_name_1");
			regionId = json.optString("regionid");
			userIntrol = json.optString("moy_user_intro");
		}
	}

	/** 	 * 解析 联系信息 */
	private void decodeContact(JSONObject json) {
		// Same rule as the basic section: null keeps the old contact values, and missing keys
		// become "".
		if (json != null) {
			userMobile = json.optString("moy_user_mobile");
			userEmail = json.optString("moy_user_email");
			userWechat = json.optString("moy_user_wechat");
			userQQ = json.optString("moy_user_qq");
		}
	}
	
	/** 	 * 解析 公司信息 */
	private void decodeCpy(JSONObject json){
		// totalid is stored as read and, unlike tradeid, is never turned into a name.
		if (json != null) {
			cpyName = json.optString("moy_user_company_name");
			cpyZw = json.optString("moy_user_zw_name");
			tradeid = json.optString("tradeid");
			totalid = json.optString("totalid");
			cpyDepartMent = json.optString("moy_user_company_department");
		}
	}
	
	/** 	 * 解析 需求信息 */
	private void decodeDeamand(JSONObject json) {
		// Demand and supply use identical key names and differ only in which sub-object of "info"
		// they come from.
		if (json != null) {
			demandId = json.optString("moy_demand_supply_id");
			demandStr = json.optString("moy_demand_supply");
		}
	}
	
	/**
	 * 解析 教育经历
	 */
	private void decodeEducation(JSONArray json){
		// An empty or absent array neither creates nor clears the list, so on a fresh instance
		// edutList stays null.
		if(json!=null&&json.length()>0){
			// Each non-empty array replaces any list from an earlier decode rather than appending
			// to it.
			edutList = new ArrayList<EducationMdl>();
			for (int index = 0; index < json.length(); index++) {
				EducationMdl uMdl = new EducationMdl();
				// An element that is not an object, or that EducationMdl.decode rejects, is logged
				// and skipped, so the list can be shorter than the array: three elements with a
				// bad second one give two entries.
				try {
					uMdl.decode(json.getJSONObject(index).toString());
					edutList.add(uMdl);
				} catch (Exception e) {
					Logger.logException(e);
				}
			}
		}
	}
	
	/**
	 * 解析 供应信息
	 */
	private void decodeSupply(JSONObject json){
		if (json != null) {
			appyId = json.optString("moy_demand_supply_id");
			appyStr = json.optString("moy_demand_supply");
		}
	}
	@Override
	public void decode(String jsonValue) throws JSONException {
		// Malformed input throws JSONException to the caller; nothing below throws, because every
		// lookup uses the opt methods.
		JSONObject json = new JSONObject(jsonValue);
		// optInt gives 0 when "code" is missing or not numeric, and it is set before "info" is
		// read, so the code is recorded even when "info" is absent.
		setResultCode(json.optInt("code"));

		JSONObject joInfo = json.optJSONObject("info");
		// Without "info" only the result code changes and all profile fields keep their values.
		if (joInfo != null) {
			decodeBasic(joInfo.optJSONObject("basic"));
			decodeContact(joInfo.optJSONObject("contact"));
			decodeCpy(joInfo.optJSONObject("company"));
			decodeDeamand(joInfo.optJSONObject("demand"));
			decodeSupply(joInfo.optJSONObject("supply"));
			decodeEducation(joInfo.optJSONArray("education"));
		}
	}
	




	/**
	 * 获取  认证信息
	 */
	public RenZhenMdl getRenzhengMdl()
	{
		// decode never fills this, so it stays null until setRenzhengMdl is called.
		return renzhengMdl;
	}

	/**
	 * 设置  认证信息
	 */
	public void setRenzhengMdl(RenZhenMdl renzhengMdl)
	{
		this.renzhengMdl = renzhengMdl;
	}



	/**
	 * 获取  用户的地区Str
	 */
	public String getRegionStr(){
		// The name is looked up on every call from the stored regionId, with 0 as the second
		// argument to id2name.
		return BasicInfoDataBase.id2name(regionId,0);
	}
	
	/**
	 * 获取  教育经历
	 */
	public ArrayList<EducationMdl> getEdutList()
	{
		// Null until a non-empty education array has been decoded or setEdutList has been called,
		// so callers need a null check.
		return edutList;
	}

	/**
	 * 设置  教育经历
	 */
	public void setEdutList(ArrayList edutList)
	{
		// The list should hold only EducationMdl objects, because getEdutList hands it out typed
		// as a list of them.
		this.edutList = edutList;
	}

	/**
	 * 获取  供应
	 */
	public String getAppyStr()
	{
		return appyStr;
	}

	/**
	 * 设置  供应
	 */
	public void setAppyStr(String appyStr)
	{
		this.appyStr = appyStr;
	}
	
	public String getAppyId()
	{
		return appyId;
	}

	public void setAppyId(String appyId)
	{
		this.appyId = appyId;
	}

	/**
	 * 获取  Email
	 */
	public String getUserEmail()
	{
		return userEmail;
	}

	/**
	 * 设置  Email
	 */
	public void setUserEmail(String userEmail)
	{
		this.userEmail = userEmail;
	}

	/**
	 * 获取  微信
	 */
	public String getUserWechat()
	{
		return userWechat;
	}

	/**
	 * 设置  微信
	 */
	public void setUserWechat(String userWechat)
	{
		this.userWechat = userWechat;
	}

	/**
	 * 获取  QQ
	 */
	public String getUserQQ()
	{
		return userQQ;
	}

	/**
	 * 设置  QQ
	 */
	public void setUserQQ(String userQQ)
	{
		this.userQQ = userQQ;
	}

	/**
	 * 获取  手机
	 */
	public String getUserMobile()
	{
		return userMobile;
	}

	/**
	 * 设置  手机
	 */
	public void setUserMobile(String userMobile)
	{
		this.userMobile = userMobile;
	}

	public String getCpyDepartMent()
	{
		return cpyDepartMent;
	}

	public void setCpyDepartMent(String cpyDepartMent)
	{
		this.cpyDepartMent = cpyDepartMent;
	}
	

	public String getDemandId()
	{
		return demandId;
	}

	public void setDemandId(String demandId)
	{
		this.demandId = demandId;
	}

	/**
	 * 获取  用户的userId
	 */
	public String getUserId()
	{
		return userId;
	}

	/**
	 * 设置  用户的userId
	 */
	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	/**
	 * 获取  用户的姓名
	 */
	public String getUserName()
	{
		return userName;
	}

	/**
	 * 获取  用户 头像
	 */
	public String getUserImgNomal()
	{
		return userImgNomal;
	}

	/**
	 * 设置  用户 头像
	 */
	public void setUserImgNomal(String userImgNomal)
	{
		this.userImgNomal = userImgNomal;
	}

	/**
	 * 获取  First_char
	 */
	public String getFirstChar()
	{
		return firstChar;
	}

	/**
	 * 设置  First_char
	 */
	public void setFirstChar(String firstChar)
	{
		this.firstChar = firstChar;
	}

	/**
	 * 设置  用户的姓名
	 */
	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	/**
	 * 获取  用户的地区id
	 */
	public String getRegionId()
	{
		return regionId;
	}

	/**
	 * 设置  用户的地区id
	 */
	public void setRegionId(String regionId)
	{
		this.regionId = regionId;
	}
	
	/**
	 * 获取  用户的简介
	 */
	public String getUserIntrol()
	{
		return userIntrol;
	}

	/**
	 * 设置  用户的简介
	 */
	public void setUserIntrol(String userIntrol)
	{
		this.userIntrol = userIntrol;
	}

	/**
	 * 获取  座右铭
	 */
	public String getMotto()
	{
		return motto;
	}

	/**
	 * 设置  座右铭
	 */
	public void setMotto(String motto)
	{
		this.motto = motto;
	}

	/**
	 * 获取  需求介绍
	 */
	public String getDemandStr()
	{
		return demandStr;
	}

	/**
	 * 设置  需求介绍
	 */
	public void setDemandStr(String demandStr)
	{
		this.demandStr = demandStr;
	}

	/**
	 * 获取  公司名称
	 */
	public String getCpyName()
	{
		return cpyName;
	}

	/**
	 * 设置  公司名称
	 */
	public void setCpyName(String cpyName)
	{
		this.cpyName = cpyName;
	}

	/**
	 * 获取  公司职务
	 */
	public String getCpyZw()
	{
		return cpyZw;
	}

	/**
	 * 设置  公司职务
	 */
	public void setCpyZw(String cpyZw)
	{
		this.cpyZw = cpyZw;
	}
	
	/**
	 * 获取  公司行业名称，查不到时用默认文字
	 */
	public String getCompanyHy()
	{
		// Uses 2 as the second argument to id2name, where the region lookup uses 0.
		String hy = BasicInfoDataBase.id2name(tradeid,2);
		// The fallback text is read through MYApplication's instance, so that instance must exist
		// before this is called.
		return StringUtils.defaultIfEmpty(hy, MYApplication.getInstance().getString(R.string.nodata_zawu));
	}

	/**
	 * 获取  公司行业ID
	 */
	public String getTradeid()
	{
		return tradeid;
	}

	/**
	 * 设置  公司行业ID
	 */
	public void setTradeid(String tradeid)
	{
		this.tradeid = tradeid;
	}

	/**
	 * 获取  totalid
	 */
	public String getTotalid()
	{
		return totalid;
	}

	/**
	 * 设置  totalid
	 */
	public void setTotalid(String totalid)
	{
		this.totalid = totalid;
	}

	
	


}
