/*
 * Holds one entry of a privacy list: a group's id, name, image and privacy value, read from a flat
 * JSON object. decode copies the four keys and does not touch the result code or message.
 */
package com.dortato.model.user;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隐私设置单项目
 * @ClassName: PrivacyItemMdl
 */
public class PrivacyItemMdl extends BaseMdl
{

	
	private static final long serialVersionUID = -3318536880839084214L;
	private String moy_class_name;
	private String moy_class_id;
	
	/**
	 * Kept as the raw string from the server, with no conversion.
	 */
	private String privacy;
	
	private String moy_class_img;
	
	
	/* 	 * 解析隐私数据 */
	
	@Override
	public void decode(String jsonValue) throws JSONException {
		// The object has no "code" or "info" wrapper. Missing keys become "", while the fields
		// stay null on an instance that was never decoded.
		JSONObject json = new JSONObject(jsonValue);
		
		moy_class_id = json.optString("moy_class_id");
		moy_class_name = json.optString("moy_class_name");
		privacy = json.optString("privacy");
		moy_class_img = json.optString("moy_class_img");
	}

	/**
	 * 获取  群的名称
	 */
	public String getMoy_class_name()
	{
		return moy_class_name;
	}

	/**
	 * 设置  群的名称
	 */
	public void setMoy_class_name(String moy_class_name)
	{
		this.moy_class_name = moy_class_name;
	}

	/**
	 * 获取  群的id
	 */
	public String getMoy_class_id()
	{
		return moy_class_id;
	}

	/**
	 * 设置  群的id
	 */
	public void setMoy_class_id(String moy_class_id)
	{
		this.moy_class_id = moy_class_id;
	}
	
	/**
	 * 群的隐私
	 */
	public String getPrivacy()
	{
		return privacy;
	}

	/**
	 * 群的隐私
	 */
	public void setPrivacy(String privacy)
	{
		this.privacy = privacy;
	}

	/**
	 * 获取  群的头像
	 */
	public String getMoy_class_img()
	{
		return moy_class_img;
	}


	/**
	 * 设置  群的头像
	 */
	public void setMoy_class_img(String moy_class_img)
	{
		this.moy_class_img = moy_class_img;
	}

}
