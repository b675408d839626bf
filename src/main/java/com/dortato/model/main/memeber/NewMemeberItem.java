/*
 * Holds one invitable user's profile, decoded from a JSON object whose nested "basic", "demand",
 * "supply" and "company" objects each fill their own group of fields. When both company name and
 * title are empty, the first "education" entry fills them instead. The container also creates
 * instances with isGroup set and only firstKey filled, to serve as section headers in its flat
 * list, and it reads firstKey to place each user in a section.
 */
package com.dortato.model.main.memeber;

import com.dortato.controller.util.StringUtils;
import com.dortato.model.BaseMdl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可以邀请的好友
 */
public class NewMemeberItem extends BaseMdl{
	private static final long serialVersionUID = 1L;
	
	private String userId;
	private String userName;
	private String userImg;
	private String demandId;
	private String demandStr;
	private String supplyId;
	private String supplyStr;
	private String cpyDepartment;
	private String cpyName;
	private String cpyZwName;
	private String userAccount;
	private String region;
	private String userIntro;
	private String userMotto;
	/**
	 * Section key; the container replaces a null or blank value with "#".
	 */
	private String firstKey;//用于显示右侧拖词
	private String mobile;
	/**
	 * Not set by decode; callers change it through setSelected.
	 */
	private boolean isSelected;//判断是否已经选择
	private String tradeid;
	private String totalid;
	private String totalName;
	/**
	 * True only on the header items the container inserts; these carry no user data.
	 */
	private boolean isGroup = false;//添加标题栏分组
	/**
	 * Not set by decode or the container; stays 0 until setIndex is called.
	 */
	private int index;	//保存数据类中的索引
	
	/**
	 * Not set by decode; starts false.
	 */
	private boolean hasMemeber;

	@Override
	public void decode(String chars) throws JSONException {
		JSONObject obj = new JSONObject(chars);
		//基础资料
		JSONObject baseInfo = obj.optJSONObject("basic");
		if(baseInfo != null){
			userId = baseInfo.optString("moy_user_id");
			userName = baseInfo.optString("moy_user_name");
			userImg = baseInfo.optString("moy_user_img_normal");
			userAccount = baseInfo.optString("moy_user_uname");
			region = baseInfo.optString("city");
			userIntro = baseInfo.optString("moy_user_intro");
			userMotto = baseInfo.optString("moy_user_motto");
			// Copied as the section key with no trimming or case change.
			firstKey = baseInfo.optString("moy_user_first_name_1");
			mobile = baseInfo.optString("moy_user_mobile");
		}
		
		//demand
		JSONObject job = obj.optJSONObject("demand");
		if(job != null){
			demandId = job.optString("moy_demand_supply_id");
			demandStr = job.optString("moy_demand_supply");
		}
		
		//supply
		job = obj.optJSONObject("supply");
		if(job != null){
			supplyId = job.optString("moy_demand_supply_id");
			supplyStr = job.optString("moy_demand_supply");
		}
		
		//company
		job = obj.optJSONObject("company");
		if(job != null){
			cpyDepartment = job.optString("moy_user_company_department");
			cpyName = job.optString("moy_user_company_name");
			cpyZwName = job.optString("moy_user_zw_name");
			tradeid = job.optString("tradeid");
			totalid = job.optString("totalid");
			totalName = job.optString("tradename");
		}
		
		// Checked after the company block, so this fallback also runs when no company object was
		// present at all.
		if(StringUtils.isEmpty(cpyName) && StringUtils.isEmpty(cpyZwName)){
			JSONArray jsl = obj.optJSONArray("education");
			if(jsl != null && jsl.length() >0){
				// getJSONObject throws JSONException if the first element is not an object, which
				// ends decode after the basic, demand, supply and company fields are already set;
				// any later education entries are ignored.
				JSONObject jso = jsl.getJSONObject(0);
				cpyName = jso.optString("moy_education_school");
				cpyZwName = jso.optString("major");
			}
		}
		
	}

	public String getCpyDepartment() {
		return cpyDepartment;
	}

	public String getCpyName() {
		return cpyName;
	}

	public String getCpyZwName() {
		return cpyZwName;
	}

	public String getDemandId() {
		return demandId;
	}

	public String getDemandStr() {
		return demandStr;
	}

	public String getFirstKey() {
		return firstKey;
	}

	public int getIndex() {
		return index;
	}

	public String getMobile() {
		return mobile;
	}

	public String getRegion() {
		return region;
	}

	public String getSupplyId() {
		return supplyId;
	}

	public String getSupplyStr() {
		return supplyStr;
	}

	public String getTotalName() {
		return totalName;
	}

	public String getTotalid() {
		return totalid;
	}

	public String getTradeid() {
		return tradeid;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserImg() {
		return userImg;
	}

	public String getUserIntro() {
		return userIntro;
	}

	public String getUserMotto() {
		return userMotto;
	}

	public String getUserName() {
		return userName;
	}
	
	public boolean isGroup() {
		return isGroup;
	}

	public boolean isHasMemeber() {
		return hasMemeber;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setCpyDepartment(String cpyDepartment) {
		this.cpyDepartment = cpyDepartment;
	}

	public void setCpyName(String cpyName) {
		this.cpyName = cpyName;
	}

	public void setCpyZwName(String cpyZwName) {
		this.cpyZwName = cpyZwName;
	}

	public void setDemandId(String demandId) {
		this.demandId = demandId;
	}

	public void setDemandStr(String demandStr) {
		this.demandStr = demandStr;
	}

	public void setFirstKey(String firstKey) {
		this.firstKey = firstKey;
	}

	public void setGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}

	public void setHasMemeber(boolean hasMemeber) {
		this.hasMemeber = hasMemeber;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setSupplyId(String supplyId) {
		this.supplyId = supplyId;
	}

	public void setSupplyStr(String supplyStr) {
		this.supplyStr = supplyStr;
	}

	public void setTotalName(String totalName) {
		this.totalName = totalName;
	}

	public void setTotalid(String totalid) {
		this.totalid = totalid;
	}

	public void setTradeid(String tradeid) {
		this.tradeid = tradeid;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public void setUserIntro(String userIntro) {
		this.userIntro = userIntro;
	}

	public void setUserMotto(String userMotto) {
		this.userMotto = userMotto;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	
}
