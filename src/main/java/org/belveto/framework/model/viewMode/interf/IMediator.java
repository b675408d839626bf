package org.belveto.framework.model.viewMode.interf;

import android.os.Bundle;
import android.view.View;

import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.ICommand;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * The view side of the framework: a screen registers commands and receives the notifications
 * it lists as interests.
 */
public interface IMediator {

	void createMediatorName();

	String getMediatorName();

	String[] listNotificationInterests();

	void handNotification(INotification notification);

	void handleException(SoftException exception);

	void registNotifications();

	void removeNotifications();

	void registNotification(String name, ICommand cmd);

	void removeNotification(String name);

	void sendNotification(INotification notification);

	void initView(View view, Bundle savedInstanceState);

	void doWithAction(int[] msgArray, Object object);

	void setFullScreen();

	void quitFullScreen();
}
