/*
 * Plain mutable bean for one row of the daily notification counter, with only getters and setters.
 * The fields hold whatever the caller sets, with no range or null checks.
 */
package com.dortato.model.db;

/**
 * 每个班级每天的通知次数
 */
public class Notify {
	 private int id;
	 /**
	  * 班级标识
	  */
	 private String classId;
	 /**
	  * 日期（自1970年起的天数）
	  */
	 private long date;
	 /**
	  * 当天已通知次数
	  */
	 private int times;
	public int getId() {
		return id;
	}
	public String getClassId() {
		return classId;
	}
	public long getDate() {
		return date;
	}
	public int getTimes() {
		return times;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public void setDate(long date) {
		this.date = date;
	}
	public void setTimes(int times) {
		this.times = times;
	}
}
