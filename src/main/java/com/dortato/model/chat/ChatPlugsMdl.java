/*
 * Pairs an int resource id with a plugin name for one chat plugin entry; the only constructor
 * takes both values, and the setters can change them later.
 */
package com.dortato.model.chat;

import com.dortato.model.BaseMdl;

public class ChatPlugsMdl extends BaseMdl {
	private static final long serialVersionUID = -3119694309726394129L;
	/**
	 * 资源id
	 */
	private int resId;
	/**
	 * 插件名称
	 */
	private String plugsName;

	@Override
	public void decode(String json) {

	}

	public ChatPlugsMdl(int resId, String plugsName) {
		this.resId = resId;
		this.plugsName = plugsName;
	}

	public String getPlugsName() {
		return plugsName;
	}

	public int getResId() {
		return resId;
	}

	public void setPlugsName(String plugsName) {
		this.plugsName = plugsName;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

}
