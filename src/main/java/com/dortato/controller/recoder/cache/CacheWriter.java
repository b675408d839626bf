/*
 * Background thread that writes a string into the .bat record for a key. For downloads the key is
 * the url and the content is the saved file path, which CacheReader reads back.
 */
package com.dortato.controller.recoder.cache;

import com.dortato.controller.recoder.audio.AudioPaths;
import com.dortato.controller.util.StringUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.belveto.framework.controller.util.misc.StorageUtil;

public final class CacheWriter extends Thread {
   private String key;
   private String content = "";

   public CacheWriter(String key, String content) {
      this.key = key;
      this.content = content;
   }

   public final void run() {
      DataOutputStream fos = null;

      try {
         File file = StorageUtil.getFile(AudioPaths.audioDir + File.separator + StringUtils.MD5(this.key) + ".bat");
         // Nothing is written unless StorageUtil.getFile returns an existing file, and opening it
         // replaces any earlier record.
         if(file != null && file.exists()) {
            fos = new DataOutputStream(new FileOutputStream(file));
            fos.write(this.content.getBytes());
            fos.flush();
            fos.close();
         }
      } catch (Exception e1) {
         e1.printStackTrace();
      }

   }
}
