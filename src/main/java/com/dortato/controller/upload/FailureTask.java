/*
 * Posted to the main thread after an upload error. It reports the chat message as failed to the
 * uploader's current listener, or does nothing if none is set.
 */
package com.dortato.controller.upload;

import com.dortato.model.chat.ChatMdl;

final class FailureTask implements Runnable{

    final RecordCallbackAdapter callback;
    
    private final ChatMdl message;
    
    FailureTask(final RecordCallbackAdapter callback, final ChatMdl message){
        this.callback = callback;
        this.message = message;
    }
    
    @Override
    public final void run(){
        if( callback.task.manager.listener != null){
            callback.task.manager.listener.onUploadFailed(message);
        }
    }

}
