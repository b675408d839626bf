/*
 * Request parameter bean that holds a class id and a privacy type as plain strings, with no
 * validation.
 */
package com.dortato.model.request;

/**
 * 隐私权设置请求参数类
 */
public class PrivacyReqItem {
	private String classId;
	private String privayType;
	public String getClassId() {
		return classId;
	}
	public String getPrivayType() {
		return privayType;
	}
	
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public void setPrivayType(String privayType) {
		this.privayType = privayType;
	}
}
