/*
 * LRU of cached file sizes for BitmapCache's disk tier, keyed by file name. sizeOf returns the
 * stored Long byte length, so the 20971520 limit is counted in file bytes. When an entry leaves,
 * entryRemoved only prints a message.
 */
package com.dortato.controller.util;

import android.support.v4.util.LruCache;

final class FileCache extends LruCache {
	final BitmapCache cache;
	
	FileCache(BitmapCache bitmapCache){
		super(20971520);
		this.cache = bitmapCache;
	}

	@Override
	protected final void entryRemoved(boolean evicted, Object key, Object oldVal, Object newVal) {
		System.out.println("文件缓存被删除了");
	}
	
	@Override
	protected final int sizeOf(Object key, Object val)
    {
       return ((Long)val).intValue();
    }
}
