package org.belveto.framework.controller.util.misc;

import android.content.Context;

/**
 * 数据库版本工具类。
 */
public final class VersionUtil {

	/**
	 * 数据库版本跟随应用的版本号（至少为1），应用升级时数据库随之升级。
	 */
	public static int getDatabaseVersion(Context context) {
		return Math.max(1, AppInfoUtil.getVersionCode(context));
	}

}
