/*
 * Reads each incoming SMS from the broadcast's PDU array and publishes its body as a notification
 * with code 1001, one per message part, for listeners elsewhere in the app.
 */
package com.dortato.controller.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import org.belveto.framework.controller.dispatch.NotificationFacade;
import org.belveto.framework.model.controlMode.imp.Notification;

public class ShortMessageIntercept extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		  // 截获短信 
        String action = intent.getAction(); 
        // Broadcasts with any other action are ignored.
        if (action.equals("android.provider.Telephony.SMS_RECEIVED")) { 
        	Bundle bundle = intent.getExtras(); 
        	// A broadcast without extras yields no notifications.
        	if (bundle == null) return; 
        	// 根据pdu密钥得到短消息对象数据 
        	Object[] myOBJpdus = (Object[]) bundle.get("pdus"); 
        	SmsMessage[] message = new SmsMessage[myOBJpdus.length]; 
        	for (int i = 0; i < myOBJpdus.length; i++) { 
        		message[i] = SmsMessage.createFromPdu((byte[]) myOBJpdus[i]); 
        	} 
        	// 每条短信单独推送一次
        	for (SmsMessage currentMessage : message) { 
        		String msg = currentMessage.getMessageBody(); 
        		NotificationFacade.getInstance().sendNotification(
        				new Notification("CMD_PROJECT_PUBLIC", "", 1001, msg));  
        	} 
       } 
	}

}
