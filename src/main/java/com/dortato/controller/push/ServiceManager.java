package com.dortato.controller.push;

import android.content.Context;
import android.content.Intent;

/**
 * Starts and stops the push service (NotificationService) and keeps the status-bar icon for
 * Notifier in the prefs file client_preferences.
 */
public final class ServiceManager {

	public static final String SHARED_PREFERENCE_NAME = "client_preferences";

	private final Context context;

	public ServiceManager(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void setNotificationIcon(int iconId) {
		context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
				.putInt("NOTIFICATION_ICON", iconId).commit();
	}

	public void startService() {
		context.startService(new Intent(context, NotificationService.class));
	}

	public void stopService() {
		context.stopService(new Intent(context, NotificationService.class));
	}

}
