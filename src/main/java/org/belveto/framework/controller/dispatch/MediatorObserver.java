/*
 * Adapts a mediator to the NotificationHandler interface: excute forwards each notification to the
 * mediator's handNotification, and a null mediator turns it into a no-op. registerMediator wraps
 * one of these in a NamedObserver for each notification name the mediator lists.
 */
package org.belveto.framework.controller.dispatch;

import org.belveto.framework.controller.notify.interf.NotificationHandler;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.viewMode.interf.IMediator;

public final class MediatorObserver implements NotificationHandler{
	
	//每当监听到新消息时候，需要注入到业务逻辑组件中进行处理
	private IMediator mediator;

	public MediatorObserver(IMediator m){
		this.mediator=m;
	}

	@Override
	public final void excute(INotification noti) {
		if(mediator!=null){
			mediator.handNotification(noti);
		}
	}


	
	
}
