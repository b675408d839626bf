/*
 * Holds process-wide state for the app: the singleton set in onCreate, the current Person, the
 * access token and session id, the chat status, and a list of activities that can be finished
 * together. getPerson reads preferences through the static instance, so onCreate must have run
 * before it is called with no Person set. The collections are static and created lazily on first
 * access, so they outlive any one activity.
 */
package com.dortato.controller.globle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Environment;

import com.dortato.R;
import com.dortato.controller.crash.CrashHandler;
import com.dortato.controller.util.PrefsUtil;
import com.dortato.controller.util.UserInfoStore;
import com.dortato.controller.push.XmppManager;
import com.dortato.model.chat.ChatStatusMdl;
import com.dortato.model.token.AccessTokenBean;
import com.dortato.model.user.Person;
import com.dortato.view.activity.main.MainAct;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.controller.util.misc.AppInfoUtil;

public class MYApplication extends Application {

	public static final int[] EMPTY_INTS = new int[0];

	/**
	 * Fixed when the class loads from the external storage root plus "dortato".
	 */
	public static final String APP_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dortato";

	/**
	 * Assigned in onCreate and again in onLowMemory and onTrimMemory; null until the framework has
	 * created the Application.
	 */
	public static MYApplication instance;

	public static long lastTime = 0;

	@SuppressWarnings("rawtypes")
	public static HashMap extras = new HashMap();

	/**
	 * Creates the model on first call if onCreate has not yet set it; onCreate always replaces any
	 * earlier one with a fresh instance.
	 */
	public static ChatStatusMdl getChatStatus() {
		if (chatStatus == null) {
			chatStatus = new ChatStatusMdl();
		}
		return chatStatus;
	}

	public static final ArrayList getPendingItems() {
		if (pendingItems == null) {
			pendingItems = new ArrayList();
		}
		return pendingItems;
	}

	private static ChatStatusMdl chatStatus;

	private static ArrayList pendingItems;

	private static List activities = null;

	public static MYApplication getInstance() {
		return instance;
	}

	private String version;

	/**
	 * 获取应用版本号
	 * 
	 */
	private void initVersion() {
		version = AppInfoUtil.getVersionName(this);
	}

	/**
	 * The returned list is the same one finishAll and finishAllExceptMain walk, so an activity
	 * must be in it to be finished by them.
	 */
	public static List getActivities() {
		if (activities == null) {
			activities = new LinkedList();
		}
		return activities;
	}

	public static void finishAll() {
		if (activities != null) {
			for (int i = 0; i < activities.size(); i++) {
				((Activity) activities.get(i)).finish();
			}
			activities.clear();
		}
	}

	/**
	 * Leaves the app (logout): every tracked activity is finished. The process stays, so an
	 * activity started just before, such as the login screen, is what remains.
	 */
	public final void exitApp() {
		finishAll();
	}

	/**
	 * Finishes every tracked activity that is not a MainAct but, unlike finishAll, leaves all
	 * entries in the list.
	 */
	public static void finishAllExceptMain() {
		synchronized (activities) {
			if (activities != null) {
				for (int i = 0; i < activities.size(); i++) {
					if (!(activities.get(i) instanceof MainAct)) {
						((Activity) activities.get(i)).finish();
					}
				}
			}
		}

	}

	public String sessionId = "";

	public AccessTokenBean tokenBean;// 授权信息

	protected Person person;

	/**设置用户信息**/
	public final void setPerson(Person person) {
		// Keeps the in-memory copy and also saves it through UserInfoStore.
		this.person = person;
		UserInfoStore.saveUser(person);
	}

	/**
	 * Never returns null: it tries the cached field, then the object stored under "user_info" in
	 * preferences, then a new empty Person, and caches whichever it gets.
	 */
	public final Person getPerson() {
		if (person == null) {
			person = (Person) PrefsUtil.getObject(instance.getApplicationContext(), "user_info");
		}
		if (person == null) {
			person = new Person();
		}
		return person;
	}

	/**
	 * Returns the string resource looked up here, or an empty string after logging if the lookup
	 * throws.
	 */
	public final String getAppName() {
		String pName;
		try {
			pName = getResources().getString(R.string.data_service_error);
		} catch (Exception e) {
			Logger.logException(e);
			pName = "";
		}
		return pName;
	}

	private XmppManager xmppManager;

	public final void setXmppManager(XmppManager xmppManager) {
		this.xmppManager = xmppManager;
	}

	public final AccessTokenBean getTokenBean() {
		return tokenBean;
	}

	@Override
	public void onCreate() {
		instance = this;
		// 获取版本号
		initVersion();

		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(getApplicationContext());
		chatStatus = new ChatStatusMdl();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		instance = this;
	}

	@SuppressLint("NewApi")
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		instance = this;
	}

	/**
	 * Loads the version name lazily when onCreate has not run yet, so callers get the same value
	 * either way.
	 */
	public final String getVersion() {
		if (version == null) {
			initVersion();
		}
		return version;
	}

	public final String getSessionId() {
		return sessionId;
	}

	public final void setTokenBean(AccessTokenBean tokenBean) {
		this.tokenBean = tokenBean;

	}

}
