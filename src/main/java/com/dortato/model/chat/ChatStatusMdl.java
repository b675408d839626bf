/*
 * Records, as a mutable bean, whether a chat is active for one group id; class_id starts empty and
 * is_status_chat starts false.
 */
package com.dortato.model.chat;

import com.dortato.model.BaseMdl;

public class ChatStatusMdl extends BaseMdl {

	private static final long serialVersionUID = 7975970658878609717L;
	/**
	 * 群id
	 */
	private String class_id = "";
	/**
	 * 是否正在聊天 true 正在聊天 否则 为 false;
	 */
	private boolean is_status_chat = false;

	@Override
	public void decode(String json) {

	}

	public String getClass_id() {
		return class_id;
	}

	/**
	 * The name doubles the is prefix because it is built from the field name is_status_chat.
	 */
	public boolean isIs_status_chat() {
		return is_status_chat;
	}

	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}

	public void setIs_status_chat(boolean is_status_chat) {
		this.is_status_chat = is_status_chat;
	}

}
