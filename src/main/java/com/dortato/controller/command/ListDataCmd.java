/*
 * Loads a paged or unpaged list for a screen. sendRequest POSTs to the URL built from module and
 * action, with parameters from cmd, params and currentPage. handleCompleted then parses the reply
 * with a parser chosen by action and cmd, and gathers the rows into dataList. It caches the first
 * page, posts a copy of the list under resultName, and updates the PullDownView on the main thread
 * through RefreshRunnable. syncLoad serves the cached first page instead of calling the server.
 * The pull-down callbacks and reload reset or keep the paging state and start new requests through
 * NotificationFacade. currentPage, refreshMode and status are shared by the request thread and
 * RefreshRunnable.
 */
package com.dortato.controller.command;

import android.os.Handler;
import android.os.Looper;

import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.listener.IndexChangeListener;
import com.dortato.controller.listener.RefreshListener;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.controller.util.JsonParams;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.user.Person;
import com.dortato.model.utils.ParseModelUtils;
import com.dortato.view.widget.ui.PullDownView;

import java.util.ArrayList;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.dispatch.NotificationFacade;
import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 列表命令
 */
public final class ListDataCmd extends BaseCmd implements RefreshListener {

  /**
   * Must be set before any response arrives. RefreshRunnable uses it after every response, and
   * parseResponse uses it when paging.
   */
  protected PullDownView pullDownView;

  protected int totalPages = 0;
  protected int currentPage = 0;
  protected int totalSums = 0;
  /**
   * Set to 0 by reload and clearCache, 2 by onRefresh and 3 by onRetry. RefreshRunnable and reset
   * turn 0, 2 and 3 into 1 once the view is finished.
   */
  protected int refreshMode = 0;

  /**
   * Result of the last parse or HTTP failure. RefreshRunnable passes it to onLoadMoreComplete.
   */
  ErrorCode status;

  protected Person person;

  /**
   * Together with action, cmd chooses the parser. It also names the notifications that requestData
   * and reload send.
   */
  private String cmd, module = "", action = "";
  private String resultName, serverMessage = "";

  private boolean paging = false;
  private JSONObject params;

  private IndexChangeListener countListener;

  /**
   * dataList holds every row gathered across pages; parsedList holds only the rows of the last
   * parse.
   */
  private ArrayList parsedList, dataList = new ArrayList();

  private String mediatorName;

  public ListDataCmd() {
    // The person is read once, at construction.
    person = MYApplication.getInstance().getPerson();
  }

  /**
   * 设置回调listener
   * 
   * @param countListener
   */
  public void setCountListener(IndexChangeListener countListener) {
    this.countListener = countListener;
  }

  public void setPullDownView(PullDownView pullDownView) {
    this.pullDownView = pullDownView;
    // Registers this command for the view's refresh, load-more and retry callbacks.
    this.pullDownView.setListener(this);
  }

  @Override
  public void sendRequest(INotification not) {
    AppHttpRequest req = new AppHttpRequest(UrlBuilder.buildUrl(module, action), ListDataCmd.this,
        not);
    req.setType(HttpMethod.POST);
    // The page index comes from currentPage, which parseResponse advances after each network page
    // when paging.
    req.setmParam(ListDataCmd.getParams(JsonParams.pageIndexSet(cmd, params, currentPage)));
    sendHttpRequest(req);
  }

  @Override
  public void syncLoad(INotification not) {
    // Only the first page is served from cache, because only a response parsed while currentPage
    // is at most 1 gets cached.
    if (currentPage <= 0) {
      AppHttpRequest req = new AppHttpRequest(UrlBuilder.buildUrl(module, action), ListDataCmd.this,
          not);
      req.setType(HttpMethod.POST);
      req.setmParam(ListDataCmd.getParams(JsonParams.pageIndexSet(cmd, params, currentPage)));
      // Builds the same request sendRequest would, but only to get at the cache; nothing is sent.
      // The cached text is parsed with a null resp and as local, so it neither advances
      // currentPage nor is written back.
      String cacheData = buildCacheKey(req);
      if (cacheData != null) {
        ErrorCode err = parseResponse(cacheData, null, true);
        if (err != null && err == ErrorCode.SUCCESS) {
          addComplexResult(new Notification(this.resultName, not.getMediatorName(), 8888, new ArrayList(dataList)));
        }
      }
    }

  }

  public void setParams(JSONObject params) {
    this.params = params;
  }

  public void setPaging(boolean paging) {
    this.paging = paging;
  }

  public int getTotalPages() {
    return totalPages;
  }

  public int getCurrentPage() {
    return currentPage;
  }

  public void setMediatorName(String mediatorName) {
    this.mediatorName = mediatorName;
  }

  @Override
  public void handleCompleted(Object response) {

    Response resp = (Response) response;
    // Any code other than 200 skips parsing and reports the app name as the message.
    if (resp.getHttpCode() == 200) {
      try {
        String contents = new String(resp.getData(), "UTF-8");
        status = parseResponse(contents, resp, false);
      } catch (Exception err) {
        status = ErrorCode.DATA_PARAM_ERROR;
      }
    } else {
      status = ErrorCode.SERVER_REPONSE_ERROR;

      serverMessage = MYApplication.getInstance().getAppName();
    }
    // The listener gets totalSums even when the request failed; in that case it holds whatever
    // value was last set.
    if (countListener != null) {
      // 设置消息条数
      countListener.onIndexChanged(totalSums);
    }
    if (status != null && status == ErrorCode.SUCCESS) {
      // a copy: a later load or clearCache empties dataList before the screen handles the result
      addComplexResult(new Notification(resultName, resp.getMeditorName(), new ArrayList(dataList)));
      refreshView();
    } else {
      // On failure, the view's refresh state is ended as well, before the soft exception is handed
      // on.
      refreshView();
      NotificationFacade.getInstance().handleSoftException(
          new SoftException(status, serverMessage, resp.getNotification()), resp.getMeditorName());
    }

  }

  /**
   * Parses one reply and returns the resulting status, which is also kept in the status field. It
   * is synchronized with clearCache, so the lists are not cleared mid-parse. Any exception, such
   * as a missing pageparam, gives NET_EXCEPTION.
   */
  private synchronized ErrorCode parseResponse(String response, Response resp, boolean isLoacl) {
    JSONArray jarr = null;
    try {
      JSONObject json = new JSONObject(response);
      if (parsedList == null)
        parsedList = new ArrayList();
      else
        parsedList.clear();

      if (paging) {
        JSONObject pageJson = json.getJSONObject("pageparam");

        // Non-numeric pages or sums count as 0. For example, pages "0" with sums "0" gives
        // NO_DATA_BACK, and parsing is skipped.
        totalPages = StringUtils.parseInt(pageJson.optString("pages"), 0);
        totalSums = StringUtils.parseInt(pageJson.optString("sums"), 0);

        if (totalPages == 0 && totalSums == 0)
          status = ErrorCode.NO_DATA_BACK;
        else {
          status = ErrorCode.HAS_DATA_BACK;
          // jarr is set only here, for paged replies that report data.
          jarr = json.optJSONObject("data").optJSONArray("info");
        }
      }
      if (status != ErrorCode.NO_DATA_BACK) {

        // The parser is chosen by action, and by cmd where actions are shared. A few parsers take
        // the whole JSON rather than the info array. If no branch matches, status keeps its value
        // from above.
        if (action.equals("getMyClass2014")) {
          status = ParseModelUtils.getClassList(json, parsedList, isLoacl);
        }
        // 活动解析
        else if (jarr != null && action.equals("getClassEventList")) {
          status = ParseModelUtils.getDynomicList(jarr, parsedList);
        }

        // 课程解析
        else if (jarr != null && action.equals("getCourseList")) {
          status = ParseModelUtils.getCourseList(jarr, parsedList);
        }

        // 老师解析
        else if (jarr != null && action.equals("getClassTeacher")) {
          status = ParseModelUtils.getTeacherList(jarr, parsedList);
        }

        // 笔记解析
        else if (action.equals("getClassNoteandFile")) {
          status = ParseModelUtils.getCourseNotesAndDoc(jarr, parsedList);
        }

        // 课程话题解析
        else if (action.equals("getMySubjectList2014")
            && (cmd.equals("CMD_GET_COURSE_TOPIC") || cmd.equals("CMD_GET_ACTIVITY_TOPIC"))) {
          status = ParseModelUtils.getCourseTopicList(jarr, parsedList);
        }

        // 学友话题解析
        else if (action.equals("getMySubjectList2014")
            && (cmd.equals("CMD_GET_ALL_TOPIC") || cmd.equals("CMD_GET_MY_TOPIC") || cmd
                .equals("CMD_GET_TOPIC_SEARCH"))) {
          status = ParseModelUtils.getTopicList(jarr, parsedList);
        }

        // 最新邀请数据解析
        else if (action.equals("getMoyClassNotify") && cmd.equals("CMD_LATEST_INVITE")) {
          status = ParseModelUtils.getLatestInviteList(json, parsedList);
        }

        // 最新评论数据解析
        else if (action.equals("getMyCommentList")) {
          status = ParseModelUtils.getCommentList(jarr, parsedList);
        }

        // 最新考试解析
        else if (action.equals("getMoyClassNotify") && cmd.equals("CMD_EXAMIN_ADD")) {
          status = ParseModelUtils.getLatestInviteList(json, parsedList);
        }

        // ******* 共享文档列表解析
        else if (action.equals("getFileList") && cmd.equals("CMD_DOCUMENT_LIST")) {
          status = ParseModelUtils.getDocumentList(jarr, parsedList);
        }

        // ******* 共享文档搜索列表解析
        else if (action.equals("getFileList") && cmd.equals("CMD_DOCUMENT_LIST_SEARCH")) {
          status = ParseModelUtils.getDocumentList(jarr, parsedList);
        }
        // ******* 活动列表解析
        else if (action.equals("getMyActivityList2014") && cmd.equals("CMD_ACTIVE_GETLIST")) {
          status = ParseModelUtils.getActivesList(jarr, parsedList);
        }

        // ******* 活动搜索列表解析
        else if (action.equals("getMyActivityList2014") && cmd.equals("CMD_ACTIVE_GETLIST_SEARCH")) {
          status = ParseModelUtils.getActivesList(jarr, parsedList);
        }
        // 所有相册解析
        else if (action.equals("getAlbumList") && cmd.equals("CMD_ALL_ALBUM_LISTGET")) {
          status = ParseModelUtils.getAlbumList(jarr, parsedList);
        }
        // 所有相册搜索解析
        else if (action.equals("getAlbumList") && cmd.equals("CMD_ALBUM_LISTGET_SEARCH")) {
          status = ParseModelUtils.getAlbumList(jarr, parsedList);
        }
        // 我的相册解析
        else if (action.equals("getAlbumList") && cmd.equals("CMD_MY_ALBUM_LISTGET")) {
          status = ParseModelUtils.getAlbumList(jarr, parsedList);
        }
        // 相册照片列表解析
        else if (action.equals("getAlbumPhotoList2014") && cmd.equals("CMD_GETPHOTO_LIST")) {
          status = ParseModelUtils.getPhotoList(json, parsedList);
        }

      }
      if (status == ErrorCode.SUCCESS) {
        // A pull-down refresh or a first page replaces the list; later pages append to it.
        if (refreshMode == 2 || currentPage <= 0) {
          // 先清掉记录
          dataList.clear();
        }

        if (paging) {
          dataList.addAll(parsedList);
          // Load-more stays enabled while totalPages exceeds the page index just loaded, and only
          // network pages advance currentPage. For example, totalPages 3 with currentPage 0
          // enables it and moves currentPage to 1.
          pullDownView.setLoadMoreEnabled(totalPages > currentPage);
          if (!isLoacl) {
            currentPage++;
          }
        } else {
          dataList.addAll(parsedList);
        }
        // 缓存值
        if (resp != null && currentPage <= 1 && !isLoacl) {
          cacheResponse(resp);
        }
      } else {
        // An empty first page is cached too, so a later cache read also reports no data.
        if (status == ErrorCode.NO_DATA_BACK && resp != null && currentPage <= 1 && !isLoacl) {
          cacheResponse(resp);
        }
      }
    } catch (Exception e) {
      // 捕获的一些意外情况
      status = ErrorCode.NET_EXCEPTION;
    }
    return status;
  }

  private void requestData() {
    // Sends a notification named by cmd, with the current page's parameters as a string map,
    // through NotificationFacade rather than as direct HTTP.
    Notification not = new Notification(cmd, mediatorName, getParams(JsonParams.pageIndexSet(cmd,
        params, currentPage)));
    NotificationFacade.getInstance().sendNotification(not);
  }

  /** 在主线程中刷新UI **/
  private void refreshView() {
    // Posting to the main looper lets RefreshRunnable touch the view while this runs on the
    // request thread.
    new Handler(Looper.getMainLooper()).post(new RefreshRunnable(this));
  }

  /** 重置分页并重新加载 **/
  public void reload() {
    refreshMode = 0;
    currentPage = 0;
    totalSums = 0;
    totalPages = 0;
    // Type 2002 makes excute run syncLoad when this command handles the notification. The params
    // here are the JSON object itself, not the string map requestData sends.
    Notification not = new Notification(cmd, mediatorName, 2002,
        JsonParams.pageIndexSet(cmd, params, currentPage));
    NotificationFacade.getInstance().sendNotification(not);
    pullDownView.startRefreshing();
  }

  public void setResultName(String resultName) {
    this.resultName = resultName;
  }

  public synchronized void clearCache() {
    refreshMode = 0;
    currentPage = 0;
    totalSums = 0;
    totalPages = 0;
    // The lists are cleared only after a first parse has created parsedList.
    if (dataList != null && parsedList != null) {
      dataList.clear();
      parsedList.clear();
    }
    requestData();
  }

  /** 清除dataList **/
  public void clearData() {
    if (parsedList != null) parsedList.clear();
    dataList.clear();
  }

  public void setCmd(String flag) {
    this.cmd = flag;
  }


  public void setModule(String module) {
    this.module = module;
  }

  public void setAction(String action) {
    this.action = action;
  }

  /** 下拉刷新 **/
  @Override
  public void onRefresh() {
    currentPage = 0;
    totalPages = 0;
    totalSums = 0;
    // Mode 2 makes parseResponse replace dataList and makes RefreshRunnable call finishRefresh.
    refreshMode = 2;
    requestData();
  }

  /** 加载更多 **/
  @Override
  public void onLoadMore() {
    // Requests the page at currentPage, which was already advanced past the last loaded page;
    // refreshMode is left unchanged.
    requestData();
  }

  @Override
  public void onRetry() {
    // A retry already in flight (mode 3) is ignored. Otherwise the mode becomes 3, so
    // RefreshRunnable reports status through onLoadMoreComplete.
    switch (refreshMode) {
      case 3:
        break;
      default:
        refreshMode = 3;
        requestData();
        break;
    }
  }

  public void reset() {
    // Takes the same steps as RefreshRunnable, but on the caller's thread, so call it from the
    // main thread. Mode 1 is left unchanged.
    pullDownView.clearHeaderExtra();
    switch (refreshMode) {
      case 0:
        pullDownView.resetRefresh();
        refreshMode = 1;
        break;
      case 2:
        pullDownView.finishRefresh();
        refreshMode = 1;
        break;
      case 3:
        pullDownView.onLoadMoreComplete(status);
        refreshMode = 1;
        break;
    }
  }
}
