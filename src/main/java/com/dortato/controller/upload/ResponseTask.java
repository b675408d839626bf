/*
 * Runs on the main thread and turns the upload response text into a listener call. A JSON object
 * whose msg is OK yields onUploadSuccess with its path. Anything else, including text that does
 * not parse, yields onUploadFailed.
 */
package com.dortato.controller.upload;

import com.dortato.model.chat.ChatMdl;

import org.json.JSONException;
import org.json.JSONObject;

final class ResponseTask implements Runnable{

    final RecordCallbackAdapter callback;
    
    private final String response;
    
    private final ChatMdl message;
    
    ResponseTask(final RecordCallbackAdapter callback, final String response, final ChatMdl message){
        this.callback = callback;
        this.response = response;
        this.message = message;
    }
    
    @Override
    public final void run(){
        // With no listener, the response is dropped without parsing.
        if( callback.task.manager.listener == null){
            return ;
        }
        try{
            final JSONObject jsonObject = new JSONObject(response);
            if( "OK".equals(jsonObject.optString("msg", ""))){
                // A missing path becomes an empty string rather than an error.
                final String path = jsonObject.optString("path", "");
                callback.task.manager.listener.onUploadSuccess(path, message);
            }else{
                callback.task.manager.listener.onUploadFailed(message);
            }
        }catch(final JSONException e){
            callback.task.manager.listener.onUploadFailed(message);
        }
    }

}
