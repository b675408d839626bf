/*
 * Posted to the main looper when an upload throws; it calls the listener's onError with the shared
 * model.
 */
package com.dortato.controller.upload.photo;

final class FailureRunnable implements Runnable {

    final UploadThread thread;

    FailureRunnable(UploadThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        thread.uploader.listener.onError(thread.uploader.model);
    }
}
