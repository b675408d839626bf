/*
 * Pairs a command with the notification name it was registered for, and runs the command only when
 * an incoming notification carries exactly that name. NotificationCenter.registerCommand creates
 * one per mediator and name, and executeCommand calls excute.
 */
package org.belveto.framework.controller.dispatch;

import org.belveto.framework.controller.notify.interf.NotificationHandler;
import org.belveto.framework.model.controlMode.interf.ICommand;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * <类名>NamedCommand</br>
 */
public final class NamedCommand implements NotificationHandler {

	private ICommand command;
	
	private String  commandName;
	
	public NamedCommand(String name,ICommand command){
		this.commandName=name;
		this.command=command;
	}
	
	@Override
	public final void excute(INotification notification) {

		if(command==null&&notification==null) return ;
		// A notification with a null name, or with any other name, skips the command.
		if(notification.getName()!=null&&notification.getName().equals(commandName)){
			command.excute(notification);
		}
	}

}
