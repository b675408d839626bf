/*
 * Posted to the main looper by ListDataCmd.refreshView after each response. It clears the header
 * extra, then ends the view's refresh state to match refreshMode: resetRefresh for 0,
 * finishRefresh for 2, onLoadMoreComplete for 3. Modes 0, 2 and 3 then become 1.
 */
package com.dortato.controller.command;

final class RefreshRunnable implements Runnable {

  final ListDataCmd          cmd;

  RefreshRunnable(ListDataCmd cmd) {
    this.cmd = cmd;
  }

  @Override
  public final void run() {
    cmd.pullDownView.clearHeaderExtra();
    switch (cmd.refreshMode) {
      case 0:
        cmd.pullDownView.resetRefresh();
        cmd.refreshMode = 1;
        return;
      case 2:
        cmd.pullDownView.finishRefresh();
        cmd.refreshMode = 1;        
        return;
      case 3:
        cmd.pullDownView.onLoadMoreComplete(cmd.status);
        cmd.refreshMode = 1;
        return;
      case 1:
      default:
        return;
    }
  }
}
