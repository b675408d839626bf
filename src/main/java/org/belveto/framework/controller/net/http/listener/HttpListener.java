package org.belveto.framework.controller.net.http.listener;

import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * Callback of an http (or background) request: its result, its failure, and the notification
 * to post on the main thread when the result is ready.
 */
public interface HttpListener {

	void handleCompleted(Object response);

	void handleException(SoftException exception);

	void sendResponeNotification(INotification notification);
}
