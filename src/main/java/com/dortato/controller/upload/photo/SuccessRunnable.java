/*
 * Delivers the text read from a 200 response to onSuccess on the main thread, together with the
 * uploader's model.
 */
package com.dortato.controller.upload.photo;

final class SuccessRunnable implements Runnable {

    final UploadThread thread;
    private final String response;


    SuccessRunnable(UploadThread thread, String response) {
        this.thread = thread;
        this.response = response;
    }

    @Override
    public final void run() {
        thread.uploader.listener.onSuccess(response, thread.uploader.model);
    }
}
