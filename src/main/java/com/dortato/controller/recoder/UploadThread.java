/*
 * Background thread that opens the task's file and performs the blocking upload, reporting through
 * an UploadResultHandler.
 */
package com.dortato.controller.recoder;

import java.io.File;
import java.io.FileInputStream;

final class UploadThread extends Thread {
   final UploadTask task;

   UploadThread(UploadTask task) {
      this.task = task;
   }

   public final void run() {
      File file = new File(this.task.mFilePath);

      FileInputStream fs;
      try {
         fs = new FileInputStream(file);
      } catch (Exception e1) {
         e1.printStackTrace();
         return;
      }

      AudioUploader.upload("http://img.audio-host.example/save_audio.php", file.getName(), fs, new UploadResultHandler(this));
   }
}
