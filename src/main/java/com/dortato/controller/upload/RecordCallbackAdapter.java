/*
 * Moves upload callbacks onto the main thread. Each response or error is wrapped, together with
 * the chat message, in a ResponseTask or FailureTask and posted through a Handler on the main
 * looper.
 */
package com.dortato.controller.upload;

import android.os.Handler;
import android.os.Looper;

import com.dortato.model.chat.ChatMdl;

final class RecordCallbackAdapter implements com.dortato.controller.recoder.UploadListener{

    final AudioUploadTask task;
    
    private final ChatMdl message;
    
    RecordCallbackAdapter(final AudioUploadTask task, final ChatMdl message){
        this.task = task;
        this.message = message;
    }
    
    @Override
    public final void onResponse(final String response ){
        new Handler(Looper.getMainLooper()).post(new ResponseTask(this, response, message));
    }
    
    @Override
    public final void onError(){
        new Handler(Looper.getMainLooper()).post(new FailureTask(this, message));
    }
}
