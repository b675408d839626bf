/*
 * Loads a page of stored chat messages through doRunNewThread and posts them as RES_LOAD_CHAT.
 * excute saves the mediator name before starting ChatListRunner. It has to, because
 * handleCompleted receives only the result and needs that name to address its notification.
 */
package com.dortato.controller.chat;

import org.belveto.framework.model.controlMode.imp.ComplexCmd;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;

public final class LoadChatCmd extends ComplexCmd {

    private String mediatorName;

    public LoadChatCmd() {
        super();
    }

    @Override
    public final void excute(INotification notification) {
        this.mediatorName = notification.getMediatorName();
        this.doRunNewThread(notification.getObj(), new ChatListRunner(this));
    }

    @Override
    public final void handleCompleted(Object result) {
        this.addComplexResult(new Notification("RES_LOAD_CHAT", this.mediatorName, result));
    }
}
