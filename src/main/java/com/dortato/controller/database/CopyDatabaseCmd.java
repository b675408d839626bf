/*
 * Runs CopyDatabaseTask on a worker thread with the notification's context and publishes its
 * result as RES_COPY_DATABASE.
 */
package com.dortato.controller.database;

import org.belveto.framework.model.controlMode.imp.ComplexCmd;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;

public final class CopyDatabaseCmd extends ComplexCmd {
    /**
     * Held from excute until handleCompleted, which reads the mediator name from it and then
     * clears it; each handleCompleted therefore needs a prior excute.
     */
    private INotification notification;

    @Override
    public void excute(INotification notification) {
        this.notification = notification;
        doRunNewThread(notification.getContext(), new CopyDatabaseTask(this));
    }

    @Override
    public void handleCompleted(Object obj) {
        addComplexResult(new Notification(
                "RES_COPY_DATABASE", notification.getMediatorName(), obj));
        notification = null;
    }
}
