/*
 * Lazily created single instance that holds the one UploadListener. Each uploadAudio call starts a
 * new thread running an AudioUploadTask, and results return through RecordCallbackAdapter on the
 * main thread.
 */
package com.dortato.controller.upload;

import com.dortato.model.chat.ChatMdl;

import java.io.File;

/**
 * 音频上传
 *
 */
public final class AudioUploader {

    private static AudioUploader instance = null;
    /**
     * Package-private so ResponseTask and FailureTask read it through task.manager at delivery
     * time; replacing it also changes where running uploads report.
     */
    UploadListener listener;
    
    private AudioUploader(){
    }
    
    public static AudioUploader getInstance(){
        if(instance == null){
            instance = new AudioUploader();
        }
        return instance;
    }
    
    public final void setListener(final UploadListener listener){
        this.listener = listener;
    }
    
    /**
     * 异步上传音频，整个上传完毕后在UI线程回调
     * @param file
     * @param message
     */
    public final void uploadAudio(final File file, final ChatMdl message){
        new Thread(new AudioUploadTask(this, file, message)).start();
    }
}
