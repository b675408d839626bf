/*
 * Receives each finished download and starts a CacheWriter thread that stores the local path under
 * the url's key.
 */
package com.dortato.controller.recoder.cache;

final class CacheWriteListener implements CacheListener {
    final AudioCache audioCache;

    CacheWriteListener(AudioCache audioCache) {
        this.audioCache = audioCache;
    }

    @Override
    public final void onDownloaded(String remoteUrl, String localFilePath) {
        new CacheWriter(remoteUrl, localFilePath).start();
    }
}
