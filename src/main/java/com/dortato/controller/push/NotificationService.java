/*
 * Android service that owns the push connection for as long as it lives. onCreate builds the
 * XmppManager and registers both receivers, and every start request asks the manager to connect.
 * onDestroy unregisters both receivers and then disconnects for good.
 */
package com.dortato.controller.push;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;

import com.dortato.controller.broadcast.ConnectionChangeReceiver;

/**
 * 推送服务: owns the XmppManager, registers NotificationReceiver (SHOW_NOTIFICATION) and the
 * connectivity receiver while it runs (neither broadcast reaches a manifest receiver on current
 * Android), and (re)connects on every start.
 */
public class NotificationService extends Service {

	XmppManager xmppManager;

	private NotificationReceiver notificationReceiver;

	private ConnectionChangeReceiver connectivityReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		xmppManager = new XmppManager(this);
		notificationReceiver = new NotificationReceiver();
		register(notificationReceiver, new IntentFilter("com.dortato.push.client.SHOW_NOTIFICATION"));
		connectivityReceiver = new ConnectionChangeReceiver();
		register(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	private void register(BroadcastReceiver receiver, IntentFilter filter) {
		// From API 33 a runtime receiver must declare whether it is exported;
		// RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Repeated starts cost little: connect returns at once, and the worker skips the attempt
		// when already logged in.
		xmppManager.connect();
		// START_STICKY lets the system recreate a killed service, which runs onStartCommand again
		// and so reconnects.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(notificationReceiver);
		unregisterReceiver(connectivityReceiver);
		xmppManager.disconnect();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
