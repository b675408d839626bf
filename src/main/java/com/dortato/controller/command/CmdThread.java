package com.dortato.controller.command;

import org.belveto.framework.model.controlMode.interf.INotification;

final class CmdThread extends Thread {

  final BaseCmd        cmd;
  private final INotification notification;

  CmdThread(BaseCmd basecmd, INotification n) {
    cmd = basecmd;
    notification = n;
  }

  @Override
  public final void run() {
    cmd.sendRequest(notification);
  }
}
