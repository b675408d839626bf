/*
 * Starts the push service through ServiceManager when a broadcast arrives, with the app icon as
 * its notification icon. It does so only when the application holds a person whose user id is not
 * empty, so nothing starts while no user is known.
 */
package com.dortato.controller.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.push.ServiceManager;

/**
 * 开机自动启动
 *
 */
public class BootBroadcastRecever extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// boot
		if(null!=MYApplication.getInstance().getPerson()
				&&!MYApplication.getInstance().getPerson().getUser_id().equals("")){
			ServiceManager serviceManager = new ServiceManager(MYApplication.getInstance());
			serviceManager.setNotificationIcon(R.drawable.icon);
			serviceManager.startService();
		}
	
	}

}
