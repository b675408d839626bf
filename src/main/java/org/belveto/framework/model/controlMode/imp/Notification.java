/*
 * Carries one message between layers: a command name, the sending mediator's name, an int type, an
 * optional Context and an attached object. Every shorter constructor ends up in the five-argument
 * one. When a value is omitted, the context defaults to null and the type to -1.
 */
package org.belveto.framework.model.controlMode.imp;

import android.content.Context;

import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 为了满足不同层次提供通知，定义这个Notification类
 */
public class Notification implements INotification {

	private String cmdName;
	private String mMediatorName;
	private int type;
	private Context context;

	private Object mObj;

	public Notification(String cmdName, String mMediatorName, int type,
			Object mObj) {
		this(cmdName, mMediatorName, null, type, mObj);
	}

	public Notification(String cmdName, String mMediatorName, Context context,
			int type, Object mObj) {
		this.cmdName = cmdName;
		this.mMediatorName = mMediatorName;
		this.context = context;
		this.mObj = mObj;
		this.type = type;
	}

	public Notification(String cmdName, String mMediatorName, Context context,
			Object mObj) {
		this(cmdName, mMediatorName, context, -1, mObj);
	}

	/**
	 * Chains through the four-argument form, so the context ends up null and the type -1.
	 */
	public Notification(String cmdName, String mMeditorName, Object mObj) {
		this(cmdName, mMeditorName, -1, mObj);
	}

	@Override
	public Context getContext() {
		return this.context;
	}

	@Override
	public String getMediatorName() {
		return this.mMediatorName;
	}

	/**
	 * The only mutator; the sender's name can be replaced after construction.
	 */
	public void setMeditorName(String mediatorName){
		this.mMediatorName = mediatorName;
	}
	
	@Override
	public String getName() {
		return this.cmdName;
	}

	@Override
	public Object getObj() {
		return this.mObj;
	}

	@Override
	public Object getObject(Class newClas) throws IllegalAccessException,
			InstantiationException {

		// With no attachment it returns null before touching newClas, so no reflection runs.
		// Otherwise any IllegalAccessException or InstantiationException from newInstance
		// propagates, for example for a class without an accessible no-argument constructor.
		if (this.mObj == null)
			return null;
		// 实例化给定类型，返回的仍是附带内容本身
		newClas.newInstance();
		return this.mObj;
	}

	@Override
	public int getType() {
		return type;
	}
}
