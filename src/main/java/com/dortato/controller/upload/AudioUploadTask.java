/*
 * Background job that opens the audio file and passes its name, the stream and a
 * RecordCallbackAdapter for the chat message to the static uploader. The adapter reaches back
 * through this task's manager to find the listener.
 */
package com.dortato.controller.upload;

import com.dortato.model.chat.ChatMdl;

import java.io.File;
import java.io.FileInputStream;

final class AudioUploadTask implements Runnable{
    
    final AudioUploader manager;
    
    private final File file;
    
    private final ChatMdl message;
    
    AudioUploadTask( final AudioUploader manager, final File file, final ChatMdl mdl){
        this.manager = manager;
        this.file = file;
        this.message = mdl;
    }
    
    @Override
    public final void run(){
        FileInputStream in;
        try{
            in = new FileInputStream(file);
        }catch(final Exception e){
            e.printStackTrace();
            // If the file cannot be opened, no upload starts and no callback is posted.
            return ;
        }
        com.dortato.controller.recoder.AudioUploader.upload("http://media.example/save_audio.php", file.getName(), in, new RecordCallbackAdapter(this, message));
    }
}
