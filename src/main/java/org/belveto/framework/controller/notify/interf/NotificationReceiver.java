package org.belveto.framework.controller.notify.interf;

import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * Receives a notification that was posted to the main thread.
 */
public interface NotificationReceiver {

	void receive(INotification notification);
}
