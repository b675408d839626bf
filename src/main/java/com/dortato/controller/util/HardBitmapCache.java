/*
 * In-memory LRU of bitmaps for BitmapCache, weighed in pixel bytes against 8388608. Whenever an
 * entry leaves, through eviction, replacement or removal, entryRemoved puts a SoftReference to the
 * old bitmap into BitmapCache.softCache. getBitmap can then still find it there until the garbage
 * collector clears it.
 */
package com.dortato.controller.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.Log;

import java.lang.ref.SoftReference;

final class HardBitmapCache extends LruCache{
	final BitmapCache cache;
	
	HardBitmapCache(BitmapCache bitmapCache){
		super(8388608);
		this.cache = bitmapCache;
	}

	@Override
	protected final void entryRemoved(boolean evicted, Object key, Object oldVal, Object newVal) {
		String dKey = (String)key;
		Bitmap dVal = (Bitmap)oldVal;
	
		Log.v("tag","hard cache is full , push to soft cache");
        SoftReference softRef = new SoftReference(dVal);
        BitmapCache.softCache.put(dKey, softRef);
	}
	
	@Override
	protected final int sizeOf(Object key, Object value)
	{       
	        Bitmap bitmap = (Bitmap)value;
	        // For example, a 400x300 ARGB_8888 bitmap has 1600 row bytes, so it weighs 1600 * 300
	        // = 480000.
	        int bitmapSize = bitmap.getRowBytes() * bitmap.getHeight();

	        return bitmapSize;
    }
}
