/*
 * On each connectivity change, this reads the active network and treats only mobile or Wi-Fi as
 * connected. When connected it starts the push service through ServiceManager. In every case it
 * then publishes a notification with code 1029 whose payload is the Boolean connection state, so
 * listeners hear about losses as well as gains.
 */
package com.dortato.controller.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.push.ServiceManager;

import org.belveto.framework.controller.dispatch.NotificationFacade;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;

public class ConnectionChangeReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		/* ................................
		 * 检测网络连接状态
		 * 如果网络开启则启动Xmpp实时联接服务
		 * 并推送一条网络变化消息
		 * *********************************/
		
		
		
		ConnectivityManager connectivityManager = (ConnectivityManager) context
			.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without a ConnectivityManager nothing is logged, started or published.
		if (connectivityManager != null) {
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			// Stays false when no network is active or the active type is neither mobile nor
			// Wi-Fi, for example Ethernet, which is then reported as disconnected.
			boolean state = false;
			if (activeNetInfo != null) {
				switch (activeNetInfo.getType()) {
				case ConnectivityManager.TYPE_MOBILE:
					// Both branches set true, so any mobile network counts as connected whatever
					// its type name.
					if ("mobile".equals(activeNetInfo.getTypeName().toLowerCase())) {
						state = true;// mobile network
					} else {
						state = true;// other mobile network
					}

					break;
				case ConnectivityManager.TYPE_WIFI:
					state = true;// wifi network
					break;
				}
			}
			
			Logger.logConsole("XmppManager", "网络状态发生变化了哦");
			if(state){
				
				ServiceManager serviceManager = new ServiceManager(MYApplication.getInstance());
				serviceManager.setNotificationIcon(R.drawable.icon);
				serviceManager.startService();
				}
			NotificationFacade.getInstance().sendNotification(
					new Notification("CMD_PROJECT_PUBLIC", "", 1029, Boolean.valueOf(state)));
			
		}
	}


	
}
