package com.dortato.controller.upload;

import com.dortato.model.chat.ChatMdl;

/**
 * Both methods are called on the main thread with the ChatMdl passed to uploadAudio.
 */
public interface UploadListener {
    /**
     * 上传成功的回调
     * @param path
     * @param message
     */
    void onUploadSuccess(final String path, final ChatMdl message);
    /**
     * 上传出错回调
     * @param message
     */
    void onUploadFailed(final ChatMdl message);
}
