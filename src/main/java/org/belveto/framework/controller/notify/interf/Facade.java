package org.belveto.framework.controller.notify.interf;

import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.view.BaseActivity;

/**
 * The entry the app uses to reach the notification center.
 */
public interface Facade {

	void setActivity(BaseActivity activity);

	void handleSoftException(SoftException e, String mediatorName);

	void sendNotification(INotification notification);
}
