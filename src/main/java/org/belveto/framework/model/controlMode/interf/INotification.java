/*
 * Contract for messages passed between commands and mediators: a name, the sender's mediator name,
 * an attached object, an int type and a Context. It also declares two shared string constants that
 * can be used as names.
 */
package org.belveto.framework.model.controlMode.interf;

import android.content.Context;

public interface INotification {

	public static final String RES_PUBLIC = "RES_PROJECT_PUBLIC";
	public static final String CMD_PUBLIC = "CMD_PROJECT_PUBLIC";

	/**
	 * 标示
	 */
	public String getName();
	
	/**
	 * 发送者名称
	 */
	public String getMediatorName();

	/**
	 * 附带内容
	 */
	public Object getObj();
	
	/**
	 * 获取附带内容，会先通过反射实例化给定类型
	 * @param newClas 要实例化的类型
	 */
	public Object getObject(Class newClas) throws IllegalAccessException, InstantiationException;

	/**
	 * 操作类型
	 */
	public int getType();
	
	/**
	 * 上下文
	 */
	public Context getContext();
	
	
}
