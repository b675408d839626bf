/*
 * Loads data for commands over HTTP, and first makes sure the application holds a valid access
 * token. excute checks the token before running the command. If the token is missing or invalid,
 * excute sends a POST to get one and returns early, and TokenCallback resumes the command once the
 * reply arrives. When a valid token is present, the command runs at once: synchronously through
 * syncLoad, or on a new CmdThread that calls sendRequest. Subclasses also get static helpers: one
 * keys cached responses by the MD5 of the request URL plus parameters, and one turns a JSON object
 * into a parameter map.
 */
package com.dortato.controller.command;

import android.content.Context;

import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.AccessTokenHelper;
import com.dortato.controller.util.DesCipher;
import com.dortato.controller.util.JsonValueChecker;
import com.dortato.controller.util.PrefsUtil;
import com.dortato.controller.util.StringUtils;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.support.cache.FileCache;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.belveto.framework.controller.net.http.request.HttpDispatcher;
import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.ComplexCmd;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.HttpRequest;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseCmd extends ComplexCmd  {

  /**
   * getParams compares against these exact runtime classes to spot nested objects and arrays, so
   * subclasses of these types do not match.
   */
  protected static final Class   JSONOBJ_CLASS  = new JSONObject().getClass();
  protected static final Class   JSONARR_CLASS  = new JSONArray().getClass();

  /** 发送请求 **/
  public abstract void sendRequest(INotification notification);
  
  /** 直接加载 **/
  public void syncLoad(INotification notification){
    
    
  }
  

  /** 组装url **/
  private static String buildUrlWithParams(String url, Map params) {
    // Builds the string that, once hashed, keys the response cache. It is the URL followed
    // directly by each key=value pair and a trailing &, in the map's iteration order. For example,
    // url u with {page=1} gives "upage=1&". Keys and values are cast to String, so other types
    // throw.
    StringBuffer sb = new StringBuffer(url);

    if (params != null && params.size() > 0) {
      Set keys = params.keySet();

      for (Object key : keys) {
        sb.append((String) key);
        sb.append("=");
        sb.append((String) params.get(key));
        sb.append("&");
      }
    }

    String resUrl = sb.toString();
    return resUrl;
  }

  /** 根据request读取缓存内容 **/
  protected static String buildCacheKey(HttpRequest request) {
    // Returns the cached text stored under the MD5 of the request's URL and parameters, which is
    // the key cacheResponse saves under. ListDataCmd treats null as no cache.
    String key = buildUrlWithParams(request.getUrl(), request.getParam());
    String md5 = StringUtils.MD5(key);
    String text = FileCache.loadText(md5);
    return text;
  }

  /** 请求缓存 **/
  protected static void cacheResponse(Response resp){
    byte[] datas = resp.getData();
    String key = StringUtils.MD5(buildUrlWithParams(resp.getRequestUrl(), resp.getRequestParams()));
    // Empty bodies and blank keys are never written to the cache.
    if (datas != null && key != null && datas.length > 0 && key.trim().length() > 0) {
      FileCache.saveAsync(datas, key);
    }
  }

  private boolean ensureToken(INotification n) {
    // Before going to the network, first tries to refresh the app-wide token from
    // AccessTokenHelper.
    if (!AccessTokenHelper.isTokenValid(MYApplication.getInstance().getTokenBean())) {
      MYApplication.getInstance().setTokenBean(AccessTokenHelper.getAccessToken());
      if (MYApplication.getInstance().getTokenBean() != null) {
        Logger.logConsole("+++ DortaTo ++", "init token loaded");
      }
    }
    // Still no valid token, so this sends a POST whose listener, TokenCallback, carries this
    // command and the notification. It returns false so excute stops; the callback resumes the
    // command after it stores the new token.
    if (!AccessTokenHelper.isTokenValid(MYApplication.getInstance().getTokenBean())) {
      String url = new StringBuilder("").append("http://www.service.example").append("/webservice/index.php")
          .append("?gtype=http&op=").append("init_log")
          .append("&func=").append("getAccessToken").toString();
      TokenCallback req = new TokenCallback(BaseCmd.this);
      AppHttpRequest appReq = new AppHttpRequest(url, req, n);
      appReq.setType(HttpMethod.POST);
      Context ctx = MYApplication.getInstance().getApplicationContext();
      // The pwd parameter is the MD5 of a value that is DES-decrypted with a key. Both the value
      // and the key are read from preferences, with built-in defaults.
      String keys = PrefsUtil.getString(ctx, "des_keys", "DES_KEY_PLACEHOLDER");
      String d_token_str = PrefsUtil.getString(ctx, "des_code", "DES_CODE_PLACEHOLDER");
      String d_token = "";
      try {
        d_token = DesCipher.decryptDes(keys.getBytes(), DesCipher.hexToBytes(d_token_str));
        // time carries the current epoch milliseconds as a string.
        String v_time = String.valueOf(System.currentTimeMillis());
        appReq.addParam("user", "iphone");
        appReq.addParam("pwd", StringUtils.MD5(d_token));
        appReq.addParam("time", v_time);
        appReq.addParam("vflag", 1);
      } catch (Exception e) {
        Logger.logException(e);
      }
      HttpDispatcher.getInstance().execute(appReq);
      return false;
    }
    return true;
  }

  /** 将json数据转换为值 键 对 map **/
  public static Map getParams(JSONObject json) {
    // Flattens one level of the JSON object into a map of strings. Values that JsonValueChecker
    // accepts as simple go through getString. Nested objects and arrays are stored as their JSON
    // text, and anything else is left out. For example, {"f":{"a":2}} gives f -> "{\"a\":2}". If
    // an exception occurs, the entries added so far are returned.
    Map params = new HashMap();
    try {
      Iterator iter = json.keys();
      while (iter.hasNext()) {
        String key = iter.next().toString();
        Object value = json.get(key);
        if(JsonValueChecker.isSimpleValue(value)){
        	params.put(key, json.getString(key));
        }else if (value.getClass().equals(JSONOBJ_CLASS)) {
        	params.put(key, value.toString());
        } else if (value.getClass().equals(JSONARR_CLASS)) {
        	params.put(key, value.toString());
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
    return params;
  }

  @Override
  public void excute(INotification n) {
    // 先判断token是否合法
    if (!ensureToken(n)) {
      return;
    }
    // Notification type 2002 runs syncLoad on the calling thread. Every other type goes to a new
    // CmdThread, so sendRequest stays off the caller's thread.
    if (n.getType() == 2002) {
      syncLoad(n);
    } else {
      new CmdThread(BaseCmd.this, n).start();
    }
  }

}
