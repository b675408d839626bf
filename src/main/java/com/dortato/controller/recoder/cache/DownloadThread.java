/*
 * Background thread that downloads a url into a new .amr file in the audio directory. The file
 * name comes from UniqueIdGenerator.generateKey('A'). When the copy finishes, it reports the url
 * and the file path to its CacheListener.
 */
package com.dortato.controller.recoder.cache;

import com.dortato.controller.recoder.audio.AudioPaths;
import com.dortato.controller.recoder.audio.UniqueIdGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

final class DownloadThread extends Thread {
   final CacheStore cacheStore;
   private final String url;
   private final CacheListener listener;

   DownloadThread(CacheStore cacheStore, String url, CacheListener listener) {
      this.cacheStore = cacheStore;
      this.url = url;
      this.listener = listener;
   }

   public final void run() {
      try {
         URL address = new URL(this.url);
         InputStream in = address.openConnection().getInputStream();
         byte[] buf = new byte[1024];

         try {
            String absFile = AudioPaths.audioDir + File.separator + UniqueIdGenerator.generateKey('A') + ".amr";
            // If openFile returns null, nothing is saved and the listener is not called.
            File file = CacheStore.openFile(absFile);
            if(file != null) {
               FileOutputStream out = new FileOutputStream(file);

               try {
                  int value;
                  while((value = in.read(buf)) != -1) {
                     out.write(buf, 0, value);
                  }
               } finally {
                  out.close();
               }
               if(this.listener != null) {
                  this.listener.onDownloaded(this.url, absFile);
               }
            }
         } catch (Exception e2) {
            e2.printStackTrace();
         } finally {
            // Once the network stream is open it is closed on every path; a failure to connect at
            // all is caught by the outer handler.
            try {
               in.close();
            } catch (Exception e4) {
               e4.printStackTrace();
            }
         }
      } catch (Exception e3) {
         e3.printStackTrace();
      }

   }
}
