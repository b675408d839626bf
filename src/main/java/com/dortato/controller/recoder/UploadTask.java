/*
 * Holds the state of one audio upload and launches it. start stores the file path, index, duration
 * string, views and listener in fields before starting an UploadThread. The result tasks later
 * read those fields back through the thread.
 */
package com.dortato.controller.recoder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

public final class UploadTask {
   String mFilePath;
   int mIndex;
   String timeLong;
   ImageView retryView;
   ProgressBar progressBar;
   AudioReadyListener listener;

   public final void start(ProgressBar pgb, ImageView retry, String filePath, int index, String timeLong, AudioReadyListener listener) {
      this.progressBar = pgb;
      this.mFilePath = filePath;
      this.listener = listener;
      this.retryView = retry;
      this.mIndex = index;
      this.timeLong = timeLong;
      // The views are put in their in-progress state before the thread starts.
      if(this.retryView != null) {
         this.retryView.setVisibility(View.GONE);
      }

      if(pgb != null) {
         pgb.setVisibility(View.VISIBLE);
      }

      (new UploadThread(this)).start();
   }
}
