/*
 * Holds one notification record: an int id, user and class identifiers as strings, and an int
 * notification value, each behind a plain getter and setter with no checks and no defaults beyond
 * Java's zero and null.
 */
package com.dortato.model.db;

public class Notify_alert {
	 /**
	  * 消息通知表
	  */
	 private int id;
	 /**
	  * 用户标识
	  */
	 private String userId;
	 /**
	  * 班级标识
	  */
	 private String classId;
	 /**
	  * 消息通知标识
	  */
	 private int notify;
	public String getClassId() {
		return classId;
	}
	public int getId() {
		return id;
	}
	public int getNotify() {
		return notify;
	}
	public String getUserId() {
		return userId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setNotify(int notify) {
		this.notify = notify;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
