/*
 * A command whose request and completion hooks both do nothing, so it sends nothing and adds no
 * result of its own.
 */
package com.dortato.controller.b.album;

import com.dortato.controller.command.BaseCmd;

import org.belveto.framework.model.controlMode.interf.INotification;

public final class EmptyPhotoCmd extends BaseCmd {

    public EmptyPhotoCmd() {
        super();
    }

    @Override
    public final void sendRequest(INotification notification) {
    }

    @Override
    public final void handleCompleted(Object result) {
    }
}
