/*
 * Registers the ChattingView as the listener of the AudioUploader singleton, then uploads the
 * given audio file for the given message. Setting the listener first means the view is registered
 * on the singleton before the upload begins.
 */
package com.dortato.view.activity.chatting;

import com.dortato.controller.upload.AudioUploader;
import com.dortato.model.chat.ChatMdl;

import java.io.File;

final class UploadRunnable implements Runnable {
   final ChattingView chattingView;
   private final File file;
   private final ChatMdl chatMdl;

   UploadRunnable(ChattingView chattingView, File file, ChatMdl chatMdl) {
      this.chattingView = chattingView;
      this.file = file;
      this.chatMdl = chatMdl;
   }

   public final void run() {
      AudioUploader.getInstance().setListener(this.chattingView);
      AudioUploader.getInstance().uploadAudio(this.file, this.chatMdl);
   }
}
