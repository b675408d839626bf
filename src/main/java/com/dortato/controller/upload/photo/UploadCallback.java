package com.dortato.controller.upload.photo;

import com.dortato.model.album.UploadMdl;

/**
 * All three callbacks are posted to the main thread. None fires when the URL, model, file name or
 * path is null.
 */
public interface UploadCallback {

    /**
     * 进度更新回调
     *
     * @param mdl 文件大小和当前进度
     */
    void onProgress(UploadMdl mdl);

    /**
     * 上传结束回调(成功的话)
     *
     * @param ret       返回值
     * @param uploadMdl 参数模型
     */
    void onSuccess(String ret, UploadMdl uploadMdl);

    /**
     * 上传结束回调(失败的话)
     *
     * @param mdl 参数模型
     */
    void onError(UploadMdl mdl);
}
