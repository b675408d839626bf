/*
 * Reports an HTTP status on the main thread: 200 goes to onSuccess with the text "Http Code:200",
 * and any other code goes to onError. UploadThread posts it only for codes other than 200.
 */
package com.dortato.controller.upload.photo;

final class ResponseCodeRunnable implements Runnable {

    final UploadThread thread;
    private final int code;

    ResponseCodeRunnable(UploadThread thread, int code) {
        this.thread = thread;
        this.code = code;
    }

    @Override
    public final void run() {
        if (code == 200) {
            thread.uploader.listener.onSuccess("Http Code:" + code, thread.uploader.model);
        } else {
            thread.uploader.listener.onError(thread.uploader.model);
        }
    }
}
