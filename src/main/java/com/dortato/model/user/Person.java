package com.dortato.model.user;

import com.dortato.R;
import com.dortato.controller.util.UserInfoStore;
import com.dortato.model.BaseMdl;
import com.dortato.model.main.ClassInfoMdl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User model whose decode fills only id, name and image; every other field comes in through
 * setters.
 */
public class Person extends BaseMdl
{

	private static final long serialVersionUID = 1L;
	
	//用户ID
	private String user_id = "";
	
	//用户昵称
	private String user_name = "";
	
	//用户账号
	private String user_account = "";
	
	//用户头像
	private String user_img = "";
	
	//用户是否是创建者
	private boolean isCreate = false;
	
	//座右铭
	private String motto = "";	
	
	//用户是否是管理员
	private boolean isManager = false;
	
	//用户所在的群
	private ClassInfoMdl classInfo;


	
	public Person() {

	}

	
	/**
	 *  
	 * @see com.dortato.model.BaseMdl#decode(java.lang.String)
	 */
	@Override
	public void decode(String datas) throws JSONException
	{
		JSONObject jsonObject = new JSONObject(datas);
		// A missing code reads as 0 and falls into the last branch. Only code 200 touches the user
		// fields; every other code keeps their previous values.
		int code = jsonObject.optInt("code", 0);
		if (code == 200) {
			// getJSONObject throws when a 200 reply has no info object, so in that case neither
			// the fields nor resultCode change.
			JSONObject jsonObjectInfo = jsonObject.getJSONObject("info");
			user_id =  jsonObjectInfo.optString("user_id", "");
			user_name = jsonObjectInfo.optString("user_name", "");
			user_img = jsonObjectInfo.optString("user_img", "");
			
			this.resultCode = BaseMdl.RESULT_OK;

			setResultMsg(R.string.msg_login_success);
		} else if (jsonObject.optInt("code", 0) == 1 || jsonObject.optInt("code", 0) == 2) {
			this.resultCode = jsonObject.optInt("code", 0);
			setResultMsg(R.string.msg_login_failed_username_password_error);
		} else if (jsonObject.optInt("code", 0) == 50) {
			this.resultCode = jsonObject.optInt("code", 0);
			setResultMsg(R.string.not_apply);
		} else {
			this.resultCode = jsonObject.optInt("code", 0);
			setResultMsg(R.string.msg_login_failed);
		}
	}
	

	
	
	/**
	 * @return  classInfo
	 */
	public ClassInfoMdl getClassInfo()
	{
		// Never returns null. An empty ClassInfoMdl is created on first read, also after
		// setClassInfo(null), and that instance is not saved.
		if(classInfo == null){
			classInfo = new ClassInfoMdl();
		}
		return classInfo;
	}

	
	/**
	 * @return  motto
	 */
	public String getMotto()
	{
		return motto;
	}

	
	/**
	 * @return  user_account
	 */
	public String getUser_account()
	{
		return user_account;
	}

	
	/**
	 * @return  user_id
	 */
	public String getUser_id()
	{
		// setUser_id can store null; this getter turns it back into an empty string.
		if(user_id == null){
			user_id = "";
		}
		return user_id;
	}

	
	/**
	 * @return  user_img
	 */
	public String getUser_img()
	{
		return user_img;
	}

	
	/**
	 * @return  user_name
	 */
	public String getUser_name()
	{
		return user_name;
	}

	
	/**
	 * @return  isCreate
	 */
	public boolean isCreate()
	{
		return isCreate;
	}

	
	/**
	 * @return  isManager
	 */
	public boolean isManager()
	{
		return isManager;
	}

	/**
	 * 获取上传路径
	 * @return
	 */
	public String getUpload_path()
	{
		return upload_path;
	}

	
	/**
	 * @param upload_path
	 *            the upload_path to set
	 */
	public void setUpload_path(String upload_path)
	{
		this.upload_path = upload_path;
	}
	
	private String upload_path = "";
	
	public void save()
	{
		// Only this method and setClassInfo persist; the other setters change memory only.
		UserInfoStore.saveUser(this);
	}
	
	/**
	 * @param isCreate
	 *            the isCreate to set
	 */
	public void setCreate(boolean isCreate)
	{
		this.isCreate = isCreate;
	}
	
	/**
	 * @param isManager
	 *            the isManager to set
	 */
	public void setIsManager(boolean isManager)
	{
		this.isManager = isManager;
	}


	
	/**
	 * @param motto
	 *            the motto to set
	 */
	public void setMotto(String motto)
	{
		this.motto = motto;
	}

	
	/**
	 * @param user_account the user_account to set
	 */
	public void setUser_account(String user_account)
	{
		this.user_account = user_account;
	}

	
	/**
	 * @param user_id the user_id to set
	 */
	public void setUser_id(String user_id)
	{
		this.user_id = user_id;
	}

	
	/**
	 * @param user_img the user_img to set
	 */
	public void setUser_img(String user_img)
	{
		this.user_img = user_img;
	}

	
	/**
	 * @param user_name the user_name to set
	 */
	public void setUser_name(String user_name)
	{
		this.user_name = user_name;
	}

	
	/**
	 * @param classInfo the classInfo to set
	 */
	public void setClassInfo(ClassInfoMdl classInfo)
	{
		// isCreate is recomputed from the new class's creator id. A null class keeps the old
		// isCreate.
		if(classInfo!=null){
			isCreate = user_id.equals(classInfo.getMoy_user_creater_id());
		}
		// The manager flag is always cleared here, so call setIsManager afterwards and then save
		// again to persist it.
		this.isManager = false;
		this.classInfo = classInfo;
		UserInfoStore.saveUser(this);
	}

}
