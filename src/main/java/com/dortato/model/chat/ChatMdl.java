/*
 * Holds one chat message as a mutable bean, with its sender, text, group id, read flag, message
 * type, origin, database id, image and audio fields, and its send state, plus four nested enums
 * for the allowed values of those fields. Fields start as empty strings, zero, or ALREADY_READ,
 * TEXT and ME, except net_status, which stays null until the full constructor or setNet_status
 * sets it. showTime, big_image, small_image, during and audioPath are never set by a constructor
 * and change only through their setters.
 */
package com.dortato.model.chat;

import com.dortato.model.BaseMdl;

public class ChatMdl extends BaseMdl {

	private static final long serialVersionUID = -5029842950606406311L;
	/**
	 * 好友id
	 */
	private String user_id = "";
	/**
	 * 好友昵称
	 */
	private String user_name = "";
	/**
	 * 好友头像链接
	 */
	private String user_img = "";
	/**
	 * 聊天内容
	 */
	private String content = "";
	/**
	 * 聊天时间
	 */
	private String time = "";
	/**
	 * 所属群id
	 */
	private String class_id = "";
	/**
	 * 是否阅读
	 */
	private MESSAGE_STATUS is_read = MESSAGE_STATUS.ALREADY_READ;
	/**
	 * 聊天类型
	 */
	private CHAT_MESSAGE_TYPE type = CHAT_MESSAGE_TYPE.TEXT;
	/**
	 * 消息来源属性
	 */
	private FROM_STATUS status = FROM_STATUS.ME;
	/**
	 * 数据库id
	 */
	private int _id = 0;
	/**
	 * 是否显示时间
	 */
	private int showTime = 0;
	/**
	 * 大图链接
	 */
	private String big_image = "";
	/**
	 * 小图链接
	 */
	private String small_image = "";
	/**
	 * 音频时长
	 */
	private int during = 0;
	/**
	 * 音频地址
	 */
	private String audioPath = "";
	/**
	 * 发送消息的网络状态
	 */
	private NET_STATUS net_status;

	@Override
	public void decode(String json) {
	}

	public ChatMdl() {
	}

	/**
	 * The id argument fills _id, and every argument is stored as given, so passing null here
	 * replaces the non-null default of that field.
	 */
	public ChatMdl(String user_id, String user_name, String user_img,
			String content, String time, String class_id,
			MESSAGE_STATUS is_read, CHAT_MESSAGE_TYPE type, FROM_STATUS status,
			int id, NET_STATUS net_status) {
		this.user_id = user_id;
		this.user_name = user_name;
		this.user_img = user_img;
		this.content = content;
		this.time = time;
		this.class_id = class_id;
		this.is_read = is_read;
		this.type = type;
		this.status = status;
		this._id = id;
		this.net_status = net_status;
	}

	public String getAudioPath() {
		return audioPath;
	}

	public String getBig_image() {
		return big_image;
	}

	public String getClass_id() {
		return class_id;
	}

	public String getContent() {
		return content;
	}

	/**
	 * during returns whatever setDuring stored, 0 by default, since this class fixes no unit for
	 * it.
	 */
	public int getDuring() {
		return during;
	}

	public MESSAGE_STATUS getIs_read() {
		return is_read;
	}

	/**
	 * Returns null for an object built with the no-argument constructor until setNet_status is
	 * called.
	 */
	public NET_STATUS getNet_status() {
		return net_status;
	}

	public int getShowTime() {
		return showTime;
	}

	public String getSmall_image() {
		return small_image;
	}

	public FROM_STATUS getStatus() {
		return status;
	}

	public String getTime() {
		return time;
	}

	public CHAT_MESSAGE_TYPE getType() {
		return type;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getUser_img() {
		return user_img;
	}

	public String getUser_name() {
		return user_name;
	}

	/**
	 * _id is separate from user_id, and the full constructor fills it from its id parameter.
	 */
	public int get_id() {
		return _id;
	}

	public void setAudioPath(String audioPath) {
		this.audioPath = audioPath;
	}

	public void setBig_image(String big_image) {
		this.big_image = big_image;
	}

	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDuring(int during) {
		this.during = during;
	}

	public void setIs_read(MESSAGE_STATUS is_read) {
		this.is_read = is_read;
	}

	public void setNet_status(NET_STATUS net_status) {
		this.net_status = net_status;
	}

	public void setShowTime(int showTime) {
		this.showTime = showTime;
	}

	public void setSmall_image(String small_image) {
		this.small_image = small_image;
	}

	public void setStatus(FROM_STATUS status) {
		this.status = status;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setType(CHAT_MESSAGE_TYPE type) {
		this.type = type;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_img(String user_img) {
		this.user_img = user_img;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	/**
	 * 消息状态枚举
	 */
	public enum MESSAGE_STATUS {
		ALREADY_READ, UN_READ;
	}

	/**
	 * 消息类型
	 */
	public enum CHAT_MESSAGE_TYPE {
		/**
		 * Declaration order gives the ordinals IMAGE=0, TEXT=1, AUDIO=2, which any use of
		 * ordinal() would depend on.
		 */
		IMAGE, TEXT, AUDIO;
	}

	/**
	 * 消息来源属性
	 */
	public enum FROM_STATUS {
		ME, OTHER;
	}

	/**
	 * 发送消息的网络状态
	 */
	public enum NET_STATUS {
		/**
		 * 发送成功
		 */
		SEND_SUCCESS,
		/**
		 * 发送失败
		 */
		SEND_FAILED,
		/**
		 * 正在发送
		 */
		SEND_LOADING;
	}

}
