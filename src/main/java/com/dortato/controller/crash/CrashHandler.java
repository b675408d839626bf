/*
 * Installs itself as the process-wide uncaught exception handler and keeps the handler it
 * replaced. On a crash with a context set, it starts CrashToastThread to show a toast and gathers
 * the app version and Build fields into a map. It logs these with the stack trace and cause chain,
 * waits three seconds, launches LoadingAct in a new task and kills the process. Without a context
 * the exception goes to the saved handler.
 */
package com.dortato.controller.crash;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import com.dortato.view.activity.start.LoadingAct;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.belveto.framework.controller.util.imp.log.Logger;

/**
 * 异常处理类实现UncaughtExceptionHandler接口 在uncaughtException内定义处理异常的方法
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Created on the first getInstance call and shared from then on.
	 */
	private static CrashHandler instance;
	private Thread.UncaughtExceptionHandler defaultHandler;
	/**
	 * Package-private so CrashToastThread can read it; it stays null until init, and while it is
	 * null crashes go to the saved handler.
	 */
	Context mContext;
	/**
	 * Reused across calls; entries are overwritten by key, never cleared.
	 */
	private Map<String, String> deviceInfo = new HashMap<String, String>();

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * Must run before crashes can be caught; the earlier default handler is saved so cases not
	 * handled here can be passed back to it.
	 */
	public final void init(Context ctx) {
		mContext = ctx;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		boolean handled = false;

		if (ex != null && mContext != null) {
			handled = true;

			// Started first so the toast can be on screen during the three-second wait below.
			new CrashToastThread(this).start();

			Context ctx = mContext;
			try {
				PackageManager pm = ctx.getPackageManager();
				PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
						PackageManager.GET_ACTIVITIES);
				if (pi != null) {
					String versionName = pi.versionName == null ? "null"
							: pi.versionName;
					String versionCode = pi.versionCode + "";
					deviceInfo.put("versionName", versionName);
					deviceInfo.put("versionCode", versionCode);
				}
			} catch (PackageManager.NameNotFoundException e) {
				Log.e("CrashHandler",
						"an error occured when collect package info", e);
			}

			Class<Build> cls = Build.class;
			// Reads every static field of Build by reflection; a field whose value is null throws
			// on toString, and that field is only logged, not stored.
			for (Field field : cls.getDeclaredFields()) {
				try {
					field.setAccessible(true);
					deviceInfo.put(field.getName(), field.get(null).toString());
					Log.d("CrashHandler", field.getName()+ " : " + field.get(null));
				} catch (Exception e) {
					Log.e("CrashHandler",
							"an error occured when collect crash info", e);
				}
			}

			StringBuffer sb = new StringBuffer();
			for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				sb.append(key + "=" + value + "\n");
			}

			Writer writer = new StringWriter();
			PrintWriter pw = new PrintWriter(writer);
			ex.printStackTrace(pw);

			Throwable cause = ex.getCause();
			// Each nested cause is printed again on its own after the top-level trace.
			while (cause != null) {
				cause.printStackTrace(pw);
				cause = cause.getCause();
			}
			pw.close();

			String result = writer.toString();
			sb.append(result);
			Logger.logError("Crash", sb.toString());
		}

		// handled is true whenever ex and mContext were both non-null, so the saved handler runs
		// only when one of them was null.
		if (!handled && defaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// Gives the toast time to show before the process is killed.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Logger.logException(e);
			}

			Intent intent = new Intent();
			// 参数1：上下文，参数2：程序入口的activity
			intent.setClass(mContext, LoadingAct.class);
			// Needed because mContext need not be an Activity, and starting an activity from a
			// non-activity context requires a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);

			int pid = Process.myPid();
			// Ends the crashed process so the launched LoadingAct runs in a fresh one.
			Process.killProcess(pid);
		}
	}

}
