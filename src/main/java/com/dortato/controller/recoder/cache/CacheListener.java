/*
 * Notified after a url has been saved to a local file path.
 */
package com.dortato.controller.recoder.cache;

public interface CacheListener {
   void onDownloaded(String url, String filePath);
}
