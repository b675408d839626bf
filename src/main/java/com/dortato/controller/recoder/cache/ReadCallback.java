/*
 * Receives a cached file path, or null when none is recorded or storage is unavailable.
 */
package com.dortato.controller.recoder.cache;

public interface ReadCallback {
   void onResult(String filePath);
}
