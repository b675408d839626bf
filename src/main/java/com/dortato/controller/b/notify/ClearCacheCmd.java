/*
 * Clears the app's cache folders on a worker thread and reports when done. excute saves the
 * mediator name and hands four folder names and the base path from the notification to
 * ClearCacheTask. handleCompleted publishes the task's result as RES_CLEAR_CACHE and stores the
 * current time under "clear_cache".
 */
package com.dortato.controller.b.notify;

import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.PrefsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.belveto.framework.model.controlMode.imp.ComplexCmd;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;

public final class ClearCacheCmd extends ComplexCmd {

	private String meditorName;

	/**递归删除目录下的所有文件及子目录下所有文件*/
    final void deleteRecursively(File file) {
        // Children are removed first because File.delete only removes an empty directory; a path
        // that does not exist is left alone.
        if (file.exists() && file.isDirectory()) {
            if (file.listFiles().length > 0) {
            	File files[] = file.listFiles();
            	for (int i = 0; i < files.length; i++)
            	this.deleteRecursively(files[i]);
                file.delete();
            }else {
            	file.delete();
			}
        }else if (file.exists()) {
            file.delete();
        }
    }


	@Override
	public void excute(INotification noti) {

		// Saved here for handleCompleted, which runs later and does not receive the notification.
		meditorName = noti.getMediatorName();
		List<String> list = new ArrayList<String>();
		// ClearCacheTask joins this path to each name by plain string concatenation, so the path
		// must already end with a separator.
		String path = noti.getObj().toString();
		list.add("audio");
		list.add("cache");
		list.add("camera");
		list.add("dataCache");
		doRunNewThread(list, new ClearCacheTask(this, list, path));
	}

	@Override
	public void handleCompleted(Object obj) {

		addComplexResult(new Notification("RES_CLEAR_CACHE", meditorName,
				obj));

		PrefsUtil.putLong(MYApplication.getInstance().getApplicationContext(), "clear_cache", System.currentTimeMillis());
	}
}
