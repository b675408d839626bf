/*
 * Declares two callbacks, one for when a chat starts and one for when it stops.
 */
package com.dortato.view.activity.chatting;

public interface ChattingCallback {
   void onChatStart();

   void onChatStop();
}
