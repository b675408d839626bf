/*
 * Singleton implementing Facade that forwards setActivity, handleSoftException and
 * sendNotification unchanged to the NotificationCenter singleton, so callers can reach the center
 * through the Facade interface. It keeps no state beyond its instance field, which is created on
 * the first getInstance call.
 */
package org.belveto.framework.controller.dispatch;

import org.belveto.framework.controller.notify.interf.Facade;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.view.BaseActivity;

public final class NotificationFacade implements Facade{

	public static Facade instance;
	
	private NotificationFacade(){}


	public static Facade getInstance() {
		if(instance==null)
			instance=new NotificationFacade();
		return instance;
	}


	@Override
	public final void setActivity(BaseActivity activity) {
		NotificationCenter.getInstance().setActivity(activity);
	}

	@Override
	public final void handleSoftException(SoftException e, String mediatorName) {
		 NotificationCenter.getInstance().handleSoftException(e, mediatorName);
		 
	}

	@Override
	public final void sendNotification(INotification notification) {
		NotificationCenter.getInstance().sendNotification(notification);
		
	}

	
	

}
