package com.dortato.controller.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dortato.R;
import com.dortato.controller.util.PrefsUtil;

/**
 * 状态栏通知。Merged class notices (URI 300) go under id 50, chat (URI 400) under 360, other
 * types under their type number: the ids the screens and logout cancel. The switches
 * push_voice_nofify and push_move_notify give sound and vibration when 0, as push_push_notify
 * gives the notice itself (NotificationReceiver).
 */
public class Notifier {

	private static Notifier instance;

	private Notifier() {
	}

	public static synchronized Notifier getInstance() {
		if (instance == null) {
			instance = new Notifier();
		}
		return instance;
	}

	public NotificationManager getNotificationManager(Context context) {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void notify(Context context, int nums, String id, String apiKey, String title, String message,
			String uri, String from, String packetId, String classid, String type) {
		int notifyId;
		if ("300".equals(uri)) {
			notifyId = 50;
		} else if ("400".equals(uri)) {
			notifyId = 360;
		} else {
			try {
				notifyId = Integer.parseInt(type);
			} catch (Exception e) {
				notifyId = 50;
			}
		}
		boolean sound = PrefsUtil.getInt2(context, "push_voice_nofify") == 0;
		boolean vibrate = PrefsUtil.getInt2(context, "push_move_notify") == 0;
		NotificationManager manager = getNotificationManager(context);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			// Sound and vibration belong to the channel from API 26 on: one channel per pair.
			String channelId = "push_" + (sound ? 1 : 0) + (vibrate ? 1 : 0);
			NotificationChannel channel = new NotificationChannel(channelId,
					context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
			if (!sound) {
				channel.setSound(null, null);
			}
			channel.enableVibration(vibrate);
			manager.createNotificationChannel(channel);
			builder = new Notification.Builder(context, channelId);
		} else {
			builder = new Notification.Builder(context);
			builder.setDefaults((sound ? Notification.DEFAULT_SOUND : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0));
		}
		int icon = context.getSharedPreferences(ServiceManager.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
				.getInt("NOTIFICATION_ICON", R.drawable.icon_push_notification);
		builder.setSmallIcon(icon).setContentTitle(title).setContentText(message).setTicker(message)
				.setWhen(System.currentTimeMillis()).setAutoCancel(true);
		if (nums > 0) {
			builder.setNumber(nums);
		}
		// A tap opens the app at its launcher.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (launch != null) {
			launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			builder.setContentIntent(PendingIntent.getActivity(context, notifyId, launch,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		manager.notify(notifyId, builder.build());
	}

}
