package com.dortato.model.main;

import com.dortato.controller.util.StringUtils;
import com.dortato.model.BaseMdl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail of one group, filled by decode from a JSON response whose fields sit under the "info"
 * object.
 */
public class GroupDetailInfoCdl extends BaseMdl {
	
	
	private static final long serialVersionUID = 6378515535279571130L;

	/**
	 * 群组id
	 */
	private String classId;
	/**
	 * 小组名字
	 */
	private String className;
	/**
	 * 小组类型
	 */
	private String classType;
	/**
	 * 小组编号
	 */
	private String classCode;
	/**
	 * 小组加入权限
	 */
	private String classJoinAuth;
	/**
	 * 小组搜索权限
	 */
	private boolean canSearcher=false;
	/**
	 * 小组logo
	 */
	private String classImg;
	/**
	 * 小组说明
	 */
	private String classIntro;
	/**
	 * 创建者名字
	 */
	private String creatorName;
	/**
	 * 管理员名字列表
	 */
	private List managerName=new ArrayList();
	/**
	 * 成员头像列表
	 */
	private List memeberImgList=new ArrayList();
	
	/* (non-Javadoc)
	 * @see com.dortato.model.BaseMdl#decode(java.lang.String)
	 */
	@Override
	public void decode(String jsonStr) throws JSONException {
		JSONObject json = new JSONObject(jsonStr);
		// When "info" is missing or not an object, this gives null and decode leaves every field
		// as it was; only malformed text throws, from the line above.
		json = json.optJSONObject("info");
		if (null != json) {
			this.classId = json.optString("moy_class_id");
			this.className = json.optString("moy_class_name");
			this.classType = json.optString("moy_class_category");
			this.classCode = json.optString("moy_class_code");
			this.classJoinAuth = json.optString("moy_class_join_auth");
			this.classImg = json.optString("moy_class_img");
			this.classIntro = json.optString("moy_class_intro");
			this.creatorName = json.optString("moy_user_creater_name");
			// Searchable only when moy_class_search is exactly 10; a missing or non-numeric value
			// reads as 0, so false.
			this.canSearcher=json.optInt("moy_class_search")==10;
			JSONArray ja=json.optJSONArray("commite_list");
			if(null!=ja){
				
				// Names are appended to the existing list without clearing it, so a second decode
				// on the same object adds them again.
				for(int i=0;i<ja.length();i++){
					managerName.add(ja.getString(i));
				}
			}
			// Same appending rule as the manager list; a missing user_list leaves the list as it
			// was.
			ja=json.optJSONArray("user_list");
			if(null!=ja){
				for(int i=0;i<ja.length();i++){
					memeberImgList.add(ja.getString(i));
				}
			}
		}
	}

	/**
	 * @return the classCode
	 */
	public String getClassCode() {
		return classCode;
	}

	/**
	 * @return the classId
	 */
	public String getClassId() {
		return classId;
	}

	/**
	 * @return the classImg
	 */
	public String getClassImg() {
		return classImg;
	}

	/**
	 * @return the classIntro
	 */
	public String getClassIntro() {
		return classIntro;
	}

	/**
	 * @return the classJoinAuth
	 */
	public String getClassJoinAuth() {
		return classJoinAuth;
	}

	/**
	 * @return the className
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * @return the classType
	 */
	public String getClassType() {
		return classType;
	}

	/**
	 * @return the creatorName
	 */
	public String getCreatorName() {
		return creatorName;
	}

	/**
	 * @return the managerName
	 */
	public List getManagerName() {
		// Returns the live list, so changes made by callers show up in getManagerStr.
		return managerName;
	}

	/**
	 * @return the manager names, comma separated
	 */
	public String getManagerStr() {
		// Empty names are skipped, e.g. ["a", "", "b"] gives "a,b". Every entry is cast to String,
		// so a list set with other element types throws ClassCastException here.
		StringBuffer str=new StringBuffer();
		for(int i=0;i<managerName.size();i++){
			if(!StringUtils.isEmpty((String)managerName.get(i))){
				if(str.length()>0){
					str.append(",");
				}
				str.append((String)managerName.get(i));
			}
		}
		return str.toString();
	}

	/**
	 * @return the memeberImgList
	 */
	public List getMemeberImgList() {
		return memeberImgList;
	}

	/**
	 * @return the canSearcher
	 */
	public boolean isCanSearcher() {
		return canSearcher;
	}

	/**
	 * @param canSearcher the canSearcher to set
	 */
	public void setCanSearcher(boolean canSearcher) {
		this.canSearcher = canSearcher;
	}

	/**
	 * @param classCode the classCode to set
	 */
	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	/**
	 * @param classId the classId to set
	 */
	public void setClassId(String classId) {
		this.classId = classId;
	}

	/**
	 * @param classImg the classImg to set
	 */
	public void setClassImg(String classImg) {
		this.classImg = classImg;
	}

	/**
	 * @param classIntro the classIntro to set
	 */
	public void setClassIntro(String classIntro) {
		this.classIntro = classIntro;
	}

	/**
	 * @param classJoinAuth the classJoinAuth to set
	 */
	public void setClassJoinAuth(String classJoinAuth) {
		this.classJoinAuth = classJoinAuth;
	}

	/**
	 * @param className the className to set
	 */
	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * @param classType the classType to set
	 */
	public void setClassType(String classType) {
		this.classType = classType;
	}

	/**
	 * @param creatorName the creatorName to set
	 */
	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	/**
	 * @param managerName the managerName to set
	 */
	public void setManagerName(List managerName) {
		this.managerName = managerName;
	}

	/**
	 * @param memeberImgList the memeberImgList to set
	 */
	public void setMemeberImgList(List memeberImgList) {
		this.memeberImgList = memeberImgList;
	}

}
