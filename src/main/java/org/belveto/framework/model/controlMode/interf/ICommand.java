package org.belveto.framework.model.controlMode.interf;

/**
 * A command registered under a notification name; it runs when that notification is sent.
 */
public interface ICommand {

	void excute(INotification notification);

	void sendNotification(INotification notification);
}
