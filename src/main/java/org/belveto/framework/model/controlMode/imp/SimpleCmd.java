/*
 * Base command whose only behaviour is broadcasting a notification to the observers registered
 * with the NotificationCenter singleton. The rest of ICommand is left to subclasses.
 */
package org.belveto.framework.model.controlMode.imp;

import org.belveto.framework.controller.dispatch.NotificationCenter;
import org.belveto.framework.model.controlMode.interf.ICommand;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * Command. 就是controller
 */
public abstract class SimpleCmd implements ICommand {

	/**
	 * Final, so every subclass, ComplexCmd included, delivers through this single route.
	 */
	@Override
	public final void sendNotification(INotification notification) {
		NotificationCenter.getInstance().notifyObservers(notification);
	}


}
