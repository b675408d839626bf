/*
 * Completion listener for the token request that BaseCmd.ensureToken sends. It decodes the UTF-8
 * body into an AccessTokenBean. If the token is valid, it stores the bean on the application and
 * in preferences under "access_token". It then resumes the held command with the reply's
 * notification: syncLoad for type 2002, sendRequest otherwise. Both are called directly on the
 * callback's thread rather than through a CmdThread.
 */
package com.dortato.controller.command;

import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.AccessTokenHelper;
import com.dortato.controller.util.PrefsUtil;
import com.dortato.model.token.AccessTokenBean;

import java.io.UnsupportedEncodingException;

import org.belveto.framework.controller.net.http.listener.HttpListener;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;

final class TokenCallback implements HttpListener {

  final BaseCmd        cmd;

  TokenCallback(BaseCmd cmd) {
    this.cmd = cmd;
  }

  /** 发送消息操作完毕时候的回调 **/
  @Override
  public final void handleCompleted(Object obj) {
    Response resp = (Response) obj;
    byte[] datas = resp.getData();
    AccessTokenBean bean = null;
    if (datas != null) {
      try {
        String result = new String(datas, "UTF-8");
        Logger.logConsole("Token data=>>", "received " + result.length() + " chars");
        bean = new AccessTokenBean();
        bean.decode(result);
      } catch (UnsupportedEncodingException e) {
        Logger.logException(e);
      } catch (Exception e) {
        Logger.logException(e);
        // A body that fails to decode leaves bean null, so nothing is stored.
        bean = null;
      }
    }
    // The command is resumed below whether or not a valid token was stored.
    if (AccessTokenHelper.isTokenValid(bean)) {
      try {
        MYApplication.getInstance().setTokenBean(bean);
        PrefsUtil.putObject(MYApplication.getInstance().getApplicationContext(), "access_token", bean);
      } catch (Exception e) {
        Logger.logException(e);
      }
    }
    // a cache read (type 2002, as excute dispatches it) stays a cache read; the list's own refresh asks the server
    if (resp.getNotification().getType() == 2002) {
      cmd.syncLoad(resp.getNotification());
    } else {
      cmd.sendRequest(resp.getNotification());
    }
  }

  /** 处理抛出异常 **/
  @Override
  public final void handleException(SoftException softex) {

  }

  /** 发送通知 **/
  @Override
  public final void sendResponeNotification(INotification not) {}

}
