package org.belveto.framework.controller.notify.interf;

import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * Runs the work stored under a notification name.
 */
public interface NotificationHandler {

	void excute(INotification notification);
}
