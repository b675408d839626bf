/*
 * Runs album photo uploads in the background. startUpload loads the album's pending UploadMdl
 * records from the upload database into pendingUploads and starts an UploadWorker thread, which
 * sends one item at a time and then waits on lock while isContinue is true. The callbacks onError
 * and handleException, a parse failure in onSuccess, and the RES_UPLOAD_PHOTO reply clear
 * isContinue and notify the lock so the worker moves on. A parsed upload response becomes a
 * FileItemMdl sent as CMD_UPLOAD_PHOTO. isStarted stops a second start from reloading while one is
 * running.
 */
package com.dortato.controller.upload;

import android.content.Intent;
import android.os.IBinder;

import com.dortato.controller.b.album.PhotoUploadCmd;
import com.dortato.controller.db.UploadPhotoDataBase;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.upload.photo.UploadCallback;
import com.dortato.controller.util.JsonParams;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.album.FileItemMdl;
import com.dortato.model.album.FilePathMdl;
import com.dortato.model.album.UploadMdl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

public class UploadService extends MYBaseService implements UploadCallback{

	/**
	 * Set once a start has loaded the queue. It is cleared when the service stops or the network
	 * is lost, so the next start or reconnection reloads.
	 */
	private boolean isStarted;
	/**
	 * Raw list of UploadMdl records waiting to be sent; the worker thread polls it and the
	 * callbacks add to or remove from it.
	 */
	LinkedList pendingUploads;
	/**
	 * Monitor on which the worker waits between items; pauseWork notifies it.
	 */
	Object lock = new Object();
	/**
	 * While true, the worker stays parked after its current item.
	 */
	boolean isContinue = false;
	/**
	 * Raw list of FileItemMdl items built from upload responses, waiting to be sent as
	 * CMD_UPLOAD_PHOTO.
	 */
	private LinkedList pendingFiles;
	/**
	 * Album whose pending uploads are loaded; it comes from the start intent and is empty by
	 * default.
	 */
	private String albumId = "";

	/**
	 * Empties both queues, refills pendingUploads from the database for albumId and starts a new
	 * worker. The closing pauseWork(false) wakes any thread already waiting on lock.
	 */
	private void startUpload() {
		if(pendingUploads != null && pendingFiles != null){
			pendingUploads.clear();
			pendingFiles.clear();
		}
		pendingUploads.clear();
		ArrayList<UploadMdl> list = UploadPhotoDataBase.getInstance(MYApplication.getInstance()).getUploadList(albumId);
		for (UploadMdl uploadMdl : list) {
			pendingUploads.add(uploadMdl);
		}
		// Cleared before the worker starts; the worker sets it again for its first item.
		isContinue = false;
		new Thread(new UploadWorker(this)).start();
		pauseWork(isContinue);
	}
	
	/**
	 * Drains pendingFiles and sends each item as a CMD_UPLOAD_PHOTO notification. Each
	 * notification carries JSON params built from the current person's class id and user id plus
	 * the album id stored on the item (not the albumId field), and the item's local path; the
	 * reply comes back as RES_UPLOAD_PHOTO.
	 */
	private void dispatchFileUploads(){
		while (!pendingFiles.isEmpty()) {
            FileItemMdl fileMdl = (FileItemMdl) pendingFiles.poll();
            if (null != fileMdl) {
                String albumId = fileMdl.getAlbumId();
                String fileName = fileMdl.getFilePath();
                JSONObject params = JsonParams.PhotoUploadParams(MYApplication.getInstance().getPerson().getClassInfo().getClass_id(),
                		MYApplication.getInstance().getPerson().getUser_id(), albumId, fileMdl);
                HashMap<String, Object> datas = new HashMap<String, Object>();
                datas.put("params", params);
                datas.put("path", fileName);
                sendNotification(new Notification("CMD_UPLOAD_PHOTO", mediatorName, datas));
            }
        }
	}
	
    /**
     * Falls back to the last path segment when the name is null, empty or the text "null". For
     * example, a null name with path a/b/c.jpg gives c.jpg, and a path without a slash is returned
     * whole because lastIndexOf gives -1 and substring starts at 0.
     */
    private static String fileNameOrDefault(String origName, String defaultPath) {
        String fileName;
        if (null == origName || origName.equals("") || origName.equals("null")) {
            fileName = defaultPath.substring(defaultPath.lastIndexOf("/") + 1, defaultPath.length());
        } else {
            fileName = origName;
        }
        return fileName;
    }

    /**
     * Only false does anything: it wakes the threads waiting on lock, and a woken worker moves on
     * only if isContinue is false at that moment.
     */
    private void pauseWork(boolean isPause) {
        synchronized (lock) {
            if (!isPause) {
                lock.notifyAll();
            }
        }
    }
	
	@Override
	public void onCreate() {
		super.onCreate();
		// The queues are created here, before any onStartCommand, so startUpload can clear and
		// fill them.
		isStarted = false;
		pendingUploads = new LinkedList();
		pendingFiles= new LinkedList();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent maps to -1 and is ignored. An intent without a type is treated as 17,
		// which starts uploads.
		switch (intent == null ? -1 : intent.getIntExtra("type", 17)) {
		case 17:
			// albumId is replaced even while an upload runs, but the queue is reloaded only when
			// isStarted is false.
			albumId = StringUtils.defaultIfEmpty(intent.getStringExtra("albumId"),"");
			Logger.logConsole("UploadService", "isStart--->"+isStarted);
			if(!isStarted){
				startUpload();
				isStarted = true;
			}
			break;

		default:
			break;
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void registNotifications() {
		// Binds CMD_UPLOAD_PHOTO, the command that dispatchFileUploads sends, to PhotoUploadCmd.
		registNotification("CMD_UPLOAD_PHOTO", new PhotoUploadCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_UPLOAD_PHOTO");
	}

    @Override
    public final void onProgress(UploadMdl uploadMdl) {
        // Each progress report is forwarded unchanged as a CMD_PROJECT_PUBLIC notification of type
        // 1027.
        sendNotification(new Notification("CMD_PROJECT_PUBLIC", mediatorName, 1027,uploadMdl));
    }

    /**
     * Parses the upload response. info.exe gives the file type, and the path entries under keys 0
     * and 2 through 6 give six path, name and size triples. The result is queued and sent at once.
     * The worker is not released here on success, only later by the RES_UPLOAD_PHOTO reply.
     */
    @Override
    public final void onSuccess(String info, UploadMdl uploadMdl) {
		try {
			JSONObject root = new JSONObject(info);
			JSONObject json = root.getJSONObject("info");
			FileItemMdl fileItemMdl = new FileItemMdl();
			ArrayList<FilePathMdl> list = new ArrayList<FilePathMdl>();
            // getString and getJSONObject throw on any missing key, so one absent entry sends the
            // whole response to the catch below.
            String type = json.getString("exe");
            JSONObject paths = root.getJSONObject("path");
            JSONObject path1 = paths.getJSONObject("0");
            String path1_p = path1.getString("path");
            String path1_n = path1.getString("name");
            path1_n = fileNameOrDefault(path1_n, path1_p);
            String path1_s = path1.getString("size");
            FilePathMdl model1 = new FilePathMdl(path1_p, path1_n, path1_s);
            list.add(model1);
            JSONObject path2 = paths.getJSONObject("2");
            String path2_p = path2.getString("path");
            String path2_n = path2.getString("name");
            path2_n = fileNameOrDefault(path2_n, path2_p);
            String path2_s = path2.getString("size");
            FilePathMdl model2 = new FilePathMdl(path2_p, path2_n, path2_s);
            list.add(model2);
            JSONObject path3 = paths.getJSONObject("3");
            String path3_p = path3.getString("path");
            String path3_n = path3.getString("name");
            path3_n = fileNameOrDefault(path3_n, path3_p);
            String path3_s = path3.getString("size");
            FilePathMdl model3 = new FilePathMdl(path3_p, path3_n, path3_s);
            list.add(model3);
            JSONObject path4 = paths.getJSONObject("4");
            String path4_p = path4.getString("path");
            String path4_n = path4.getString("name");
            path4_n = fileNameOrDefault(path4_n, path4_p);
            String path4_s = path4.getString("size");
            FilePathMdl model4 = new FilePathMdl(path4_p, path4_n, path4_s);
            list.add(model4);
            JSONObject path5 = paths.getJSONObject("5");
            String path5_p = path5.getString("path");
            String path5_n = path5.getString("name");
            path5_n = fileNameOrDefault(path5_n, path5_p);
            String path5_s = path5.getString("size");
            FilePathMdl model5 = new FilePathMdl(path5_p, path5_n, path5_s);
            list.add(model5);
            JSONObject path6 = paths.getJSONObject("6");
            String path6_p = path6.getString("path");
            String path6_n = path6.getString("name");
            path6_n = fileNameOrDefault(path6_n, path6_p);
            String path6_s = path6.getString("size");
            FilePathMdl model6 = new FilePathMdl(path6_p, path6_n, path6_s);
            list.add(model6);
            fileItemMdl.setFileType(type);
            fileItemMdl.setArrayFilePaths(list);
            // The local path and _id are copied from the upload record so the reply can delete it
            // by path and a delete request can match it by _id.
            fileItemMdl.setFilePath(uploadMdl.getPath());
            fileItemMdl.setAlbumId(uploadMdl.getAlbumId());
            fileItemMdl.set_id(uploadMdl.get_id());
            pendingFiles.add(fileItemMdl);
            dispatchFileUploads();
		} catch (Exception e) {
			e.printStackTrace();
			if(pendingUploads.isEmpty() && pendingFiles.isEmpty()){
                stopSelf();
                isStarted = false;
            }
			isContinue = false;
			pauseWork(isContinue);
		}				
    }

    @Override
    public final void onError(UploadMdl uploadMdl) {
        pendingUploads.add(uploadMdl);
        UploadPhotoDataBase.getInstance(MYApplication.getInstance()).deleteUpload(uploadMdl.get_id());
        UploadPhotoDataBase.getInstance(MYApplication.getInstance()).insertUpload(uploadMdl);
        sendNotification(new Notification("CMD_PROJECT_PUBLIC", mediatorName, 1030,null));
        isContinue = false;
        pauseWork(isContinue);
    }

	@Override
	public void handNotification(INotification notification) {
		if("RES_UPLOAD_PHOTO".equals(notification.getName())){
			// The reply map must carry a Boolean under success, and a path when success is true.
			HashMap<String, Object> map = (HashMap<String, Object>) notification.getObj();
			boolean success = (Boolean) map.get("success");
			if(success){
			    UploadPhotoDataBase.getInstance(this).deleteUpload(map.get("path").toString());
				sendNotification(new Notification("CMD_PROJECT_PUBLIC", mediatorName, 1026,map.get("path")));
			}
			if(pendingUploads.isEmpty() && pendingFiles.isEmpty()){
                stopSelf();
                isStarted = false;
            }
			isContinue = false;
			pauseWork(isContinue);
		}else if("RES_PROJECT_PUBLIC".equals(notification.getName())){
			switch (notification.getType()) {
			case 1028: // 停止服务
				// Only isStarted is cleared before stopping; the queues and any waiting worker are
				// left as they are.
				isStarted = false;
				Logger.logConsole("UploadService", "停止服务,isStart--->"+isStarted);
				stopSelf();
				break;
			case 1029: // 网络状态改变
			    Logger.logConsole("UploadService", "网络状态改变了,isStart--->"+isStarted);
				// True reloads from the database unless already started (each connectivity receiver
				// posts one). False sets isContinue so a waiting worker stays parked, empties both
				// queues, and lets the next start reload.
				if((Boolean)notification.getObj()){
					if(!isStarted){
						startUpload();
						isStarted = true;
					}
				}else{
					isStarted = false;
					isContinue = true;
					pauseWork(isContinue);
					if(pendingUploads != null && pendingFiles != null){
						pendingUploads.clear();
						pendingFiles.clear();
					}
				}
				break;
			case 1031: // 删除待上传项
				if(notification.getObj() != null){
					UploadMdl uploadMdl = (UploadMdl)notification.getObj();
					// Items are matched by _id and only the first match in each queue is removed.
					// The loop breaks right after remove, so the iterator is not advanced over the
					// changed list.
					for (UploadMdl pUploadMdl : (LinkedList<UploadMdl>)pendingUploads) {
						if(uploadMdl.get_id() == pUploadMdl.get_id()){
							pendingUploads.remove(pUploadMdl);
							break;
						}
					}
					
					for (FileItemMdl pUploadMdl : (LinkedList<FileItemMdl>)pendingFiles) {
						if(pUploadMdl.get_id() == uploadMdl.get_id()){
							pendingFiles.remove(pUploadMdl);
							break;
						}
					}
					// The database record is deleted even when the item was in neither queue.
					UploadPhotoDataBase.getInstance(MYApplication.getInstance()).deleteUpload(uploadMdl.get_id());
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void handleException(SoftException exception) {
		sendNotification(new Notification("CMD_PROJECT_PUBLIC", mediatorName, 1030,null));
		isContinue = false;
		pauseWork(isContinue);
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_UPLOAD_PHOTO","RES_PROJECT_PUBLIC"};
	}


}
