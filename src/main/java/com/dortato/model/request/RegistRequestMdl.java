/*
 * Mutable bean holding the registration form values name, pwd, ePwd, phoneNum and yzm as plain
 * strings, each set and read on its own with no validation. Because it is Serializable, it can be
 * passed in an Intent or Bundle.
 */
package com.dortato.model.request;

import java.io.Serializable;

/**
 * 注册请求参数类
 */
public class RegistRequestMdl implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String pwd;
	private String ePwd;
	private String phoneNum;
	private String yzm;

	public String getName() {
		return name;
	}
	public String getPwd() {
		return pwd;
	}
	public String getePwd() {
		return ePwd;
	}
	public String getPhoneNum() {
		return phoneNum;
	}
	public String getYzm() {
		return yzm;
	}

	public void setName(String name) {
		this.name = name;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public void setePwd(String ePwd) {
		this.ePwd = ePwd;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	public void setYzm(String yzm) {
		this.yzm = yzm;
	}
}
