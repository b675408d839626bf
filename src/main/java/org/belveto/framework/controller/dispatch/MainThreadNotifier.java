/*
 * Runs on the Android main looper to deliver a notification named "CMD_PROJECT_PUBLIC" to every
 * receiver registered under "RES_PROJECT_PUBLIC" in the center's observer map. NotificationCenter
 * creates it in postToMainThread and posts it, and run then reads the center's observers map while
 * holding that map's lock. Each receiver gets a fresh Notification renamed to "RES_PROJECT_PUBLIC"
 * that keeps the original's mediator name, context, type and payload.
 */
package org.belveto.framework.controller.dispatch;

import java.util.Iterator;
import java.util.Map;

import org.belveto.framework.controller.notify.interf.NotificationReceiver;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;

final  class MainThreadNotifier implements Runnable{
	
	/**
	 * Notification对象控制器
	 */
	final NotificationCenter controller;
	
	/**
	 * 当前消息通知对象
	 */
	private  final INotification notification ;
	
	
	MainThreadNotifier(final NotificationCenter controller,final INotification notification){
		this.controller=controller;
		this.notification=notification;
	}

	@Override
	public final void run() {
		if(controller.observers==null)return;
		//分布通知时，使用
		synchronized (controller.observers) {
			// Only this name triggers delivery; a notifier built for any other name leaves run
			// without doing anything.
			if(notification.getName().equals("CMD_PROJECT_PUBLIC")){
				//如果是分布版本情况
				if(controller.observers!=null&&controller.observers.size()>0){
					// The inner map is keyed by mediator name, as registerMediator builds it, so
					// each mediator registered for "RES_PROJECT_PUBLIC" receives one rewritten
					// notification.
					Map<String,NotificationReceiver> commands = (Map<String,NotificationReceiver>)controller.observers.get("RES_PROJECT_PUBLIC");
					if(commands==null||commands.size()<=0)return;
					Iterator<String> iter = commands.keySet().iterator();
					while (iter.hasNext()) {
						String  key =iter.next();
						NotificationReceiver comm = commands.get(key);
						comm.receive(new Notification("RES_PROJECT_PUBLIC",notification.getMediatorName(), notification.getContext(), notification.getType(), notification.getObj()));
					}
				}
			}
			
		}
	
		
	}


}
