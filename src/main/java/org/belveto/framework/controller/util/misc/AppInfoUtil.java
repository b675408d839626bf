package org.belveto.framework.controller.util.misc;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 应用信息工具类。
 */
public final class AppInfoUtil {

	/**
	 * 获取应用的版本名称。
	 * 
	 * @return versionName，取不到时为空串。
	 */
	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return (info == null || info.versionName == null) ? "" : info.versionName;
	}

	/**
	 * 获取应用的版本号。
	 * 
	 * @return versionCode，取不到时为0。
	 */
	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}

}
