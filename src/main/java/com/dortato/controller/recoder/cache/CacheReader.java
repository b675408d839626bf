/*
 * Background lookup of the local file recorded for a url. The record is a .bat file in the audio
 * directory, named from StringUtils.MD5 of the url. Its whole content is the saved file path that
 * CacheWriter wrote. The result is delivered on the main thread, or null when there is no record
 * or reading fails.
 */
package com.dortato.controller.recoder.cache;

import android.os.Handler;
import android.os.Looper;

import com.dortato.controller.recoder.audio.AudioPaths;
import com.dortato.controller.util.StringUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

public final class CacheReader extends Thread {
    ReadCallback callback;
    private String url;

    public CacheReader(String url, ReadCallback callback) {
        this.callback = callback;
        this.url = url;
    }

    private void postResult(String filePath) {
        // With no callback the lookup result is dropped.
        if (this.callback != null) {
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new CacheReadResultTask(this, filePath));
        }
    }

    public final void run() {
        byte[] buffer = new byte[1];
        StringBuffer result = new StringBuffer("");
        // This name must match the one CacheWriter builds, or records are never found.
        String filePath = AudioPaths.audioDir + File.separator + StringUtils.MD5(this.url) + ".bat";
        File batFile = new File(filePath);

        if (batFile.exists()) {
            try {
                int value;
                DataInputStream dis = new DataInputStream(new FileInputStream(batFile));

                while ((value = dis.read(buffer)) != -1) {
                    result.append(new String(buffer, "UTF-8"));
                }

                dis.close();
                this.postResult(result.toString());
                return;
            } catch (Exception ignored) {

            }
        }

        this.postResult(null);
    }
}
