/*
 * Entry point of the audio cache. download fetches a url in the background and records where it
 * was saved, and loadCached later looks that record up. Neither one starts work without mounted
 * external storage.
 */
package com.dortato.controller.recoder.cache;

import org.belveto.framework.controller.util.misc.StorageUtil;

public final class AudioCache {
   private static AudioCache instance;
   /**
    * Passed to every DownloadThread that download starts; it records each finished file.
    */
   private CacheWriteListener writeListener = new CacheWriteListener(this);

   private AudioCache() {
   }

   public static AudioCache getInstance() {
      if(instance == null) {
         instance = new AudioCache();
      }

      return instance;
   }

   // Looks up the local file recorded for the url; reports null when storage is unavailable.
   public static void loadCached(String url, ReadCallback callback) {
      if(StorageUtil.isExternalStorageMounted()) {
         (new CacheReader(url, callback)).start();
      } else if(callback != null) {
         callback.onResult(null);
      }

   }

   public final void download(String url) {
      if(StorageUtil.isExternalStorageMounted()) {
         (new DownloadThread(new CacheStore(), url, this.writeListener)).start();
      }

   }
}
