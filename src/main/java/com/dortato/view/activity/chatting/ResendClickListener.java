/*
 * Retries a chat message when the resend option in a dialog is clicked. It closes the dialog and
 * marks the message as loading, first in the database and then in its row of the view's list. It
 * then resends by message kind: text goes out as a CMD_SEND_CHAT notification, an image is handed
 * to the view's listener with code 837, and audio is uploaded again from its saved file. A message
 * of any other kind only gets the loading mark.
 */
package com.dortato.view.activity.chatting;

import android.view.View;

import com.dortato.controller.db.ChatDataBase;
import com.dortato.controller.globle.MYApplication;
import com.dortato.model.chat.ChatMdl;
import com.dortato.model.chat.ChatMdl.CHAT_MESSAGE_TYPE;
import com.dortato.model.chat.ChatMdl.NET_STATUS;
import com.dortato.view.widget.dialog.CustomDialog;

import java.io.File;
import java.util.HashMap;

import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;

final class ResendClickListener implements View.OnClickListener {
   final ChattingView chattingView;
   private final CustomDialog dialog;
   private final ChatMdl chatMdl;

   ResendClickListener(ChattingView chattingView, CustomDialog dialog, ChatMdl chatMdl) {
      this.chattingView = chattingView;
      this.dialog = dialog;
      this.chatMdl = chatMdl;
   }

   public final void onClick(View v) {
      this.dialog.dismiss();
      int id = this.chatMdl.get_id();
      // The id is turned into a string to key the database update, so the stored status changes
      // before the row on screen does.
      ChatDataBase.getInstance(MYApplication.getInstance()).updateChat(NET_STATUS.SEND_LOADING, new StringBuilder(String.valueOf(id)).toString());

      // This is a linear search by id. Only the first matching row is updated, and the adapter is
      // refreshed once for it. If no row matches, the list and the screen stay as they were.
      for (int index = 0; index < this.chattingView.dataList.size(); ++index) {
         ChatMdl tempMdl = (ChatMdl)this.chattingView.dataList.get(index);
         if (tempMdl.get_id() == id) {
            tempMdl.setNet_status(NET_STATUS.SEND_LOADING);
            this.chattingView.dataList.set(index, tempMdl);
            this.chattingView.chatAdapter.notifyDataSetChanged();
            break;
         }
      }

      if (this.chatMdl.getType() == CHAT_MESSAGE_TYPE.TEXT) {
         CHAT_MESSAGE_TYPE msgType = CHAT_MESSAGE_TYPE.TEXT;
         String mediatorName = this.chattingView.mediatorName;
         HashMap params = ChattingView.buildSendParams(id, this.chatMdl.getContent(), msgType);
         // The id goes both into the notification and into the params that buildSendParams makes
         // from the id, the text content and the TEXT type.
         this.chattingView.sendNotification(new Notification("CMD_SEND_CHAT", mediatorName, id, params));
      } else if (this.chatMdl.getType() == CHAT_MESSAGE_TYPE.IMAGE) {
         if (this.chattingView.listener != null) {
            // If no listener is set, nothing is resent and the message stays marked as loading.
            this.chattingView.listener.onResult(837, this.chatMdl);
         }
      } else if (this.chatMdl.getType() == CHAT_MESSAGE_TYPE.AUDIO) {
         // Any exception here, such as a null audio path making new File throw, is only logged,
         // and the message keeps its loading mark.
         try {
            String filePath = this.chatMdl.getAudioPath();
            File file = new File(filePath);
            // If the audio file no longer exists, nothing is uploaded and the message is failed again.
            if (file.exists()) {
               this.chattingView.uploadAudio(file, this.chatMdl);
            } else {
               this.chattingView.onUploadFailed(this.chatMdl);
            }
         } catch (Exception e) {
            Logger.logConsole("onCallBack", e.getMessage());
         }
      }

   }
}
