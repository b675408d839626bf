/*
 * Moves AudioUploader's background callbacks to the main thread by posting UploadSuccessTask or
 * UploadFailureTask through a Handler on the main Looper, so the task's views are changed only
 * there.
 */
package com.dortato.controller.recoder;

import android.os.Handler;
import android.os.Looper;

final class UploadResultHandler implements UploadListener {
   final UploadThread thread;

   UploadResultHandler(UploadThread thread) {
      this.thread = thread;
   }

   public final void onResponse(String result) {
      (new Handler(Looper.getMainLooper())).post(new UploadSuccessTask(this, result));
   }

   public final void onError() {
      (new Handler(Looper.getMainLooper())).post(new UploadFailureTask(this));
   }
}
