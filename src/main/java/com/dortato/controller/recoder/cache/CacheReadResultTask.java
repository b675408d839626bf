/*
 * Main-thread task that hands the looked-up file path, or null, to the CacheReader's callback.
 */
package com.dortato.controller.recoder.cache;

final class CacheReadResultTask implements Runnable {
    final CacheReader reader;
    private final String content;

    CacheReadResultTask(CacheReader cacheReader, String result) {
        this.reader = cacheReader;
        this.content = result;
    }

    @Override
    public final void run() {
        this.reader.callback.onResult(this.content);
    }
}
