/*
 * Runnable that makes the main activity request the menu service each time it runs.
 */
package com.dortato.view.activity.main;

// 在主页中执行菜单服务请求的任务
final class MainRefreshRunnable implements Runnable {

    final MainAct activity;

    MainRefreshRunnable(MainAct activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.reqMenuService();
    }
}
