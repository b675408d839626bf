/*
 * Downloads an APK named from the version extra, shows progress in one custom notification, and
 * hands the finished file to the package installer. onStartCommand picks the target path, deletes
 * any old file, posts a 0% notification and starts a FileDownloader. The DownloadCallback then
 * posts runnables that call showNotification, launch the installer or call stopSelf. Those
 * runnables read the fields flag and path, so both are set before the download starts. The done
 * field records whether the last notification showed 100, so onDestroy leaves a completed
 * notification in place.
 */
package com.dortato.controller.download_update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;

import org.belveto.framework.controller.net.download.core.FileDownloader;
import org.belveto.framework.controller.util.misc.StorageUtil;

import java.io.File;

public class DownService extends Service
{
    /**
     * flag is the notification title reused by every progress update; path is the target file,
     * read by the install intent here and in InstallRunnable.
     */
    String flag, path;
    private boolean done;
    
    /**
     * Rebuilds and reposts the notification under one fixed id, so each call replaces the previous
     * one. value is expected in 0..100; for example 42 shows "42/100". At 100 the progress area is
     * hidden, the title becomes the download-complete string, and tapping the notification opens
     * path as an APK.
     */
    final void showNotification(String name, int value) {
        long when;
        when = System.currentTimeMillis();
        Notification notification = new Notification(R.drawable.icon,  
        		 name, when);  
        // Use a custom view
        RemoteViews view = new RemoteViews(this.getPackageName(),  
                R.layout.download_progress_notification);  
        view.setTextViewText(R.id.download_progress_notification_progress_name, name);  
        view.setTextViewText(R.id.download_progress_notification_progress_text, value + "/100");  
        view.setProgressBar(R.id.download_progress_notification_progress,  
                                       100,  
                                      value,  
                                      false);  
        // Keeps an in-progress notification from being swiped away; at 100, auto-cancel is added
        // on top of this flag.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        // Read by onDestroy: only a notification whose last update reached 100 survives the
        // service stopping.
        done = value == 100;
        if(value == 100)
        {
        	notification.flags |= Notification.FLAG_AUTO_CANCEL;
        	view.setViewVisibility(R.id.download_progress_notification_progress_bg, View.GONE);
        	view.setTextViewText(R.id.download_progress_notification_progress_name, MYApplication.getInstance().getString(R.string.download_complete));
        	
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Relies on path having been set by onStartCommand before the download started.
            intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
            notification.contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }

        notification.contentView = view;  

        NotificationManager manager = (NotificationManager)this 
                .getSystemService(Context.NOTIFICATION_SERVICE);  

        manager.notify(120001, notification);  
    }

	

	@Override
	public IBinder onBind(Intent arg0) {
		// Start-only service; binding returns no interface.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// Removes the notification unless the last update reached 100%, so an interrupted or
		// failed download leaves no frozen progress bar behind.
		if(!done)
		{
			NotificationManager manager = (NotificationManager)this
					.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancel(120001);
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent != null)
		{
			// Without an intent or extras, nothing is downloaded and no notification is shown.
			Bundle b = intent.getExtras();
			if(b != null)
			{
				String url = b.getString("data");
				flag = b.getString("flag");
				String version = b.getString("version");

				path = "";
				// For example, version "2.1" gives acme_2.1.apk; a missing version extra
				// concatenates as acme_null.apk.
				String name = "acme_" + version + ".apk";
				// Uses the app directory on external storage only when storage is mounted and its
				// root exists; otherwise it uses the private files directory.
				if(StorageUtil.isExternalStorageMounted() && Environment.getExternalStorageDirectory().exists()) 
				{
					path = MYApplication.APP_DIR + File.separator + name;
				}
				else
				{
					path = getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + name;
				}
				File f = new File(path);
				// Removes a file left by an earlier attempt so the download writes a fresh copy.
				if(f.exists()) f.delete();

				//显示下载等待
				showNotification(flag, 0);
				FileDownloader act = new FileDownloader();
				// The callback holds this service so its runnables can update the notification,
				// read path and stop the service.
				act.download(url, path, new DownloadCallback(this));
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
