/*
 * Runs on the main thread after an upload error and resets the UploadTask's views, showing the
 * retry view and hiding the progress bar; each step is skipped when its view is null.
 */
package com.dortato.controller.recoder;

import android.view.View;

final class UploadFailureTask implements Runnable {
   final UploadResultHandler callback;

   UploadFailureTask(UploadResultHandler handler) {
      this.callback = handler;
   }

   public final void run() {
      if(this.callback.thread.task.retryView != null) {
         this.callback.thread.task.retryView.setVisibility(View.VISIBLE);
      }

      if(this.callback.thread.task.progressBar != null) {
         this.callback.thread.task.progressBar.setVisibility(View.GONE);
      }

   }
}
