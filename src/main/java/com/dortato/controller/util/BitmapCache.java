/*
 * Keeps decoded bitmaps in three tiers: an in-memory LRU bounded by pixel bytes, a map of soft
 * references that receives whatever leaves the LRU, and JPEG files in the context's cache
 * directory. getBitmap looks in the LRU, then the soft map, then on disk. A disk hit is decoded
 * and passed back through saveBitmap, which puts it in the LRU and skips the write because the
 * file already exists. saveBitmap writes no file until setContext has set cacheDir. The one shared
 * instance comes from getInstance.
 */
package com.dortato.controller.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public final class BitmapCache {
	private static BitmapCache instance;
	private static BitmapFactory.Options decodeOptions;
	/**
	 * Static so HardBitmapCache.entryRemoved can push evicted bitmaps into it; getBitmap locks on
	 * this map while reading it.
	 */
	static final LinkedHashMap softCache = new SoftReferenceMap();
	private final LruCache fileCache;
    private final int hardCacheSize = 8388608;
    private File cacheDir;
	private LruCache hardCache;
	private Context context;

    static
    {
       decodeOptions = new BitmapFactory.Options();   
       decodeOptions.inPurgeable = false;  
       // Files are decoded at half width and height, so an 800x600 JPEG comes back as 400x300, a
       // quarter of the pixel bytes.
       decodeOptions.inSampleSize = 2; 
    }

     private BitmapCache()
     {
    	 this.cacheDir = null;
    	 this.hardCache = new HardBitmapCache(this);
    	 this.fileCache = new FileCache(this);
     }

	 /**
	  * Lazily creates the single instance; synchronized so concurrent first calls cannot build
	  * two.
	  */
	 public static synchronized BitmapCache getInstance()
	 {
	       if (instance == null) {
	            instance = new BitmapCache();
	       }
	       
	       return instance;
	 }
	
	 /**
	  * Returns null unless the name resolves to an existing regular file, so callers can treat
	  * null as a disk miss.
	  */
	 private File getCacheFile(String p0){
	      File cacheFilePath = new File(this.cacheDir, p0);
	      return cacheFilePath.exists() && cacheFilePath.isFile() ? cacheFilePath : null;
	 }
	
	 /**
	  * Any exception while opening or decoding is printed and becomes a null result; the stream is
	  * closed in finally either way.
	  */
	 private Bitmap getBitmapFromFile(String p0)
	 {
	      FileInputStream fis = null;
	      try{
	           File cacheFile = getCacheFile(p0);
	           if (cacheFile == null) return null;
	
	           fis = new FileInputStream(cacheFile); 
           
	           Bitmap responseBitmap = BitmapFactory.decodeStream(fis, null, decodeOptions);
	           if (responseBitmap != null)
	           {
	                // Promotes the decoded bitmap into the LRU; the file already exists, so
	                // saveBitmap returns before writing.
	                this.saveBitmap(p0, responseBitmap);
	           }
	           
	           return responseBitmap;
	      }
	      catch (Exception e){
	           e.printStackTrace();
	           return null;
	      }
	      finally
	      {
	           try
	           {
	                if (fis != null)
	                    fis.close();
	           }
	           catch (IOException e) {
	                e.printStackTrace();
	           }
	      }
	  }
	
	  /**
	   * Returns true if the file already existed or was just written at JPEG quality 80. Returns
	   * false for a null bitmap, a null cacheDir, a failed compress or an exception, but in every
	   * case except the null bitmap the bitmap has already been put in the LRU.
	   */
	  public final boolean saveBitmap(String key, Bitmap b){
	      // Bitmap can not be null
	      if(b == null) return false;

	      /* this code synchronized with method getBitmap() */
	      synchronized (this.hardCache) {
	           // 保存到内存中去
	           this.hardCache.put(key, b);
	
	           try
	           {
	                // 如果已经保存过文件
	                if (getCacheFile(key) != null)
	                     return true;
	                
	                // The key is used directly as the file name, so it must be valid as one.
	                FileOutputStream fos = (this.cacheDir == null) ? 
	                		null : new FileOutputStream(this.cacheDir.getAbsolutePath() + File.separator + key);
	           
	                if (fos != null){
	                     boolean success;
	                     try {
	                          success = b.compress(Bitmap.CompressFormat.JPEG, 80, fos); 
	                
	                          fos.flush();
	                     } finally {
	                          fos.close();
	                     }
	
	                     if (success){
	                          synchronized (this.fileCache){
	                               // Stores the written file's byte length, which FileCache.sizeOf
	                               // counts against its limit.
	                               this.fileCache.put(key, getCacheFile(key).length());
	                          }
	
	                          return true;
	                     }
	                }
	           }
	           catch (Exception e)
	           {
	                e.printStackTrace();
	           }
	           return false;
	       }
	  }
	
  	  /**
  	   * Returns null only when no tier has the key; the hardCache lock is released before the
  	   * slower soft-map and disk lookups.
  	   */
  	  public final Bitmap getBitmap(String key)
  	  {
  	     Bitmap bitmap = null;
  	
  	     /* this code synchronized with method saveBitmap() */
  	     synchronized (this.hardCache) {
  	          // 先到内存中去查找 是否有运行时的 cache
  	          bitmap = (Bitmap)this.hardCache.get(key);
  	          if (bitmap != null)
  	               return bitmap;
  	     }
  	
  	     // 再到软引用缓存中查找，没有则到磁盘上去寻找
  	     synchronized (softCache)
  	     {
  	          SoftReference sr = (SoftReference)softCache.get(key);
  	          if (sr != null)
  	          {
  	               bitmap = (Bitmap)sr.get();
  	               // The garbage collector cleared this reference, so the stale entry is dropped
  	               // and the disk copy is tried instead.
  	               if (bitmap == null)
  	               {
  	                    Log.v("tag","soft reference 已经被回收");
  	                    softCache.remove(key);
  	                    bitmap = this.getBitmapFromFile(key);
  	               }
  	          } 
  	          else bitmap = this.getBitmapFromFile(key);
  	     }
  	   
			return bitmap;
	  }
	
  	  /**
  	   * Must run before saveBitmap can write files; cacheDir comes from the given context.
  	   */
  	  public final void setContext(Context context){
  		 this.context = context;
  		 this.cacheDir = this.context.getCacheDir();
  	  }
}
