/*
 * Carries one progress update onto the main thread: UploadThread posts one per chunk written, and
 * run hands onProgress the model whose current count the upload thread keeps raising.
 */
package com.dortato.controller.upload.photo;

import com.dortato.model.album.UploadMdl;

final class ProgressRunnable implements Runnable {

    private final UploadMdl model;
    private final UploadCallback listener;
    final Uploader uploader;

    ProgressRunnable(Uploader uploader, UploadCallback listener, UploadMdl model) {
        this.uploader = uploader;
        this.listener = listener;
        this.model = model;
    }

    @Override
    public final void run() {
        listener.onProgress(model);
    }
}
