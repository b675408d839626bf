/*
 * Read-only value for one message-table row, set once through the constructor. time is kept as a
 * string, and the fixed serialVersionUID keeps serialized copies readable while the fields stay
 * the same.
 */
package com.dortato.model.db;

import java.io.Serializable;

/**
 * 消息表（message）中的一条消息：类型、班级、时间和标题
 */
public class MessageDataMdl implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;

	private String classid;

	private String time;

	private String title;

	public MessageDataMdl(String type, String classid, String time, String title) {
		this.type = type;
		this.classid = classid;
		this.time = time;
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public String getClassid() {
		return classid;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}
}
