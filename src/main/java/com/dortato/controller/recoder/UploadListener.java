/*
 * Receives the result of AudioUploader.upload: the first reply line, possibly null, or an error.
 */
package com.dortato.controller.recoder;

public interface UploadListener {
    void onResponse(String value);

    void onError();
}
