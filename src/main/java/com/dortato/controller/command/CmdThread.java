/*
 * Runs one command's sendRequest with its notification on a separate thread; excute starts one for
 * each asynchronous request.
 */
package com.dortato.controller.command;

import org.belveto.framework.model.controlMode.interf.INotification;

final class CmdThread extends Thread {

  final BaseCmd        cmd;
  private final INotification notification;

  CmdThread(BaseCmd cmd, INotification n) {
    this.cmd = cmd;
    notification = n;
  }

  @Override
  public final void run() {
    cmd.sendRequest(notification);
  }
}
