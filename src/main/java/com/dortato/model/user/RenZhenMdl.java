/*
 * Records whether a user's ID card, mobile number and email are verified, as three flags read from
 * the "info" object of a JSON response.
 */
package com.dortato.model.user;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证信息
 * @ClassName: RenZhenMdl
 */
public class RenZhenMdl extends BaseMdl
{

	private static final long serialVersionUID = 1L;
	
	/** 是否通过身份证认证 */
	private boolean idIsAuth = false;
	/** 是否通过手机认证 */
	private boolean mobileIsAuth = false;
	/** 是否通过邮箱认证 */
	private boolean emailIsAuth = false;
	
	
	/**
	 * 解析认证状态，值为100表示已认证
	 * @param datas
	 */
	@Override
	public void decode(String datas) throws JSONException
	{
		JSONObject json = new JSONObject(datas);
		JSONObject joInfo = json.optJSONObject("info");
		// Without "info" all three flags keep their previous values.
		if (joInfo != null) {
			int id = joInfo.optInt("idcard",0);
			int mobile = joInfo.optInt("mobile",0);
			int Email = joInfo.optInt("email",0);
			// Only exactly 100 sets a flag; other values never reset it to false. So after one
			// decode with idcard 100, a second decode with idcard 0 still leaves idIsAuth true.
			if(100 == id){
				idIsAuth = true;
			}
			if(100 == mobile){
				mobileIsAuth = true;
			}
			if(100 == Email){
				emailIsAuth = true;
			}
		}
	}
	

	/** 是否通过身份证认证 */
	public boolean isIdIsAuth()
	{
		return idIsAuth;
	}

	/** 是否通过身份证认证 */
	public void setIdIsAuth(boolean idIsAuth)
	{
		this.idIsAuth = idIsAuth;
	}

	/** 是否通过手机认证 */
	public boolean isMobileIsAuth()
	{
		return mobileIsAuth;
	}

	/** 是否通过手机认证 */
	public void setMobileIsAuth(boolean mobileIsAuth)
	{
		this.mobileIsAuth = mobileIsAuth;
	}

	/** 是否通过邮箱认证 */
	public boolean isEmailIsAuth()
	{
		return emailIsAuth;
	}

	/** 是否通过邮箱认证 */
	public void setEmailIsAuth(boolean emailIsAuth)
	{
		this.emailIsAuth = emailIsAuth;
	}
	
	
	

}
