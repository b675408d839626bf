/*
 * Runs on the main thread with the first reply line of an upload. It turns that line into either
 * an AudioMdl for the task's AudioReadyListener or a visible retry view. The reply is read as
 * JSON, and success needs a msg field equal to "OK". The progress bar is hidden in every case.
 */
package com.dortato.controller.recoder;

import android.view.View;

import com.dortato.model.topic.AudioMdl;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadSuccessTask implements Runnable {
   private final String response;
   final UploadResultHandler callback;

   UploadSuccessTask(UploadResultHandler handler, String response) {
      this.callback = handler;
      this.response = response;
   }

   public final void run() {
      // Without a listener the reply is not parsed at all, and only the progress bar step below
      // runs.
      if(this.callback.thread.task.listener != null) {
         try {
            JSONObject reply = new JSONObject(this.response);
            // For example {"msg":"OK","path":"a.amr"} yields an AudioMdl with path a.amr and the
            // task's timeLong and mIndex; a missing path becomes "".
            if("OK".equals(reply.optString("msg", ""))) {
               String path = reply.optString("path", "");
               AudioReadyListener listener = this.callback.thread.task.listener;
               String timeLong = this.callback.thread.task.timeLong;
               int index = this.callback.thread.task.mIndex;
               AudioMdl msg = new AudioMdl();
               msg.setTimeLong(timeLong);
               msg.setPath(path);
               msg.setIndex(index);
               listener.onAudioReady(msg);
            } else {
               if(this.callback.thread.task.retryView != null) {
                  this.callback.thread.task.retryView.setVisibility(View.VISIBLE);
               }
            }
         } catch (JSONException e1) {
            if(this.callback.thread.task.retryView != null) {
               this.callback.thread.task.retryView.setVisibility(View.VISIBLE);
            }
         }
      }

      if(this.callback.thread.task.progressBar != null) {
         this.callback.thread.task.progressBar.setVisibility(View.GONE);
      }

   }
}
