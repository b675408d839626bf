/*
 * Receives SHOW_NOTIFICATION broadcasts and copies their extras into fields that each broadcast
 * overwrites. It decides whether Notifier should show a system notification, then forwards type,
 * class id, message and insert id to NotificationFacade as a CMD_PROJECT_PUBLIC notification for
 * every matching broadcast.
 */
package com.dortato.controller.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dortato.controller.db.DataBaseHelper;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.PrefsUtil;
import com.dortato.model.db.Notify_alert;

import java.util.HashMap;

import org.belveto.framework.controller.dispatch.NotificationFacade;
import org.belveto.framework.model.controlMode.imp.Notification;

/**
 * This broadcast receiver receives the actual notification message and handles
 * it.
 */
public final class NotificationReceiver extends BroadcastReceiver {

	

	private String notificationId;

	private String notificationApiKey;

	private String notificationTitle;

	private String notificationMessage;

	private String notificationUri;

	private String notificationFrom;

	private String packetId;
	
	private int notificationNums;
	
	private String classid;

	private void Notivication(Notifier notifier,Context context,String classid,String type){
		notifier.notify(context, notificationNums, notificationId,
				notificationApiKey, notificationTitle, notificationMessage,
				notificationUri, notificationFrom, packetId,classid,type);
	}
	/**
	 * Notifications are allowed only when preference push_push_notify is 0 and the class has
	 * either no alert record or one whose notify is 1.
	 */
	private boolean isPushMessage(String classid,Context context){
		int state = PrefsUtil.getInt2(context, "push_push_notify");
		if (state == 0) {
			Notify_alert notify=DataBaseHelper.getInstance().getNotifyAlert(context, MYApplication.getInstance().getPerson().getUser_id(), classid);
			if(notify==null||notify.getNotify()==1){
				return true;
				}
			}
		return false;
	}
	/* (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("com.dortato.push.client.SHOW_NOTIFICATION"
				.equals(intent.getAction())) {
			
			notificationId = intent
					.getStringExtra("NOTIFICATION_ID");
			notificationApiKey = intent
					.getStringExtra("NOTIFICATION_API_KEY");
			notificationTitle = intent
					.getStringExtra("NOTIFICATION_TITLE");
			notificationMessage = intent
					.getStringExtra("NOTIFICATION_MESSAGE");
			notificationUri = intent
					.getStringExtra("NOTIFICATION_URI");
			notificationFrom = intent
					.getStringExtra("NOTIFICATION_FROM");
			packetId = intent.getStringExtra("PACKET_ID");
			// A missing count arrives as -1.
			notificationNums = intent.getIntExtra("NOTIFICATION_NUM", -1);
			classid=intent.getStringExtra("NOTIFICATION_CLASSID");
			// Codes 340, 330 and 320 never show a system notification but still reach the facade
			// below.
			if(notificationUri.equals("340")||notificationUri.equals("330")||notificationUri.equals("320"));
			else if(isPushMessage(classid, context)){
				// For 360 the notification is suppressed while the chat screen is open on the same
				// class, the same test that marks the stored message as read.
				if(intent.getStringExtra("NOTIFICATION_TYPE").equals("360")){
					if(!MYApplication.getChatStatus().getClass_id().equals(classid)||
	        				!MYApplication.getChatStatus().isIs_status_chat()){
					Notifier notifier = Notifier.getInstance();
					Notivication(notifier, context,classid,intent.getStringExtra("NOTIFICATION_TYPE"));
					}
				}else{
					Notifier notifier = Notifier.getInstance();
					Notivication(notifier, context,classid,intent.getStringExtra("NOTIFICATION_TYPE"));
				}
			}
			HashMap<String, Object> params=new HashMap<String, Object>();
			params.put("type", notificationUri);
			params.put("moy_class_id", classid);
			params.put("push_message", intent.getStringExtra("NOTIFICATION_TYPE"));
			params.put("message", notificationMessage);
			// Only chat messages carry an insert id; other broadcasts send -1 as text.
			params.put("_id", intent.getLongExtra("NOTIFICATION_INSERT_ID", -1)+"");
			NotificationFacade.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 9999, params));
		
		}
	}

}
