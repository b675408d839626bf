/*
 * Binds a NotificationHandler to the mediator name it was registered under; receive hands every
 * notification straight to the handler without checking that name. NotificationCenter uses
 * getMeditorName as the key in each per-notification observer map, and notifyObservers compares a
 * notification's mediator name against that key.
 */
package org.belveto.framework.controller.dispatch;

import org.belveto.framework.controller.notify.interf.NotificationHandler;
import org.belveto.framework.controller.notify.interf.NotificationReceiver;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * <类名>NamedObserver</br>
 */
public final class NamedObserver implements NotificationReceiver{

	private NotificationHandler handler;
	
	private String mediatorName;
	
	public NamedObserver(NotificationHandler handler,String mediatorName){
		this.handler=handler;
		this.mediatorName=mediatorName;
	}
	
	@Override
	public final void receive(INotification noti) {
		if(handler!=null){
			handler.excute(noti);
		}
	}

	public final String getMeditorName(){
		return this.mediatorName;
	}
}
