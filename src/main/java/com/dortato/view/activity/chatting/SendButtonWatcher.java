package com.dortato.view.activity.chatting;

import android.text.Editable;
import android.text.TextWatcher;
import com.dortato.R;

/**
 * Switches the send button between two looks as the text changes; the tag (293 send, or 291
 * switch to voice) records which look is showing.
 */
final class SendButtonWatcher implements TextWatcher {
   final ChattingView chattingView;

   SendButtonWatcher(ChattingView chattingView) {
      this.chattingView = chattingView;
   }

   public final void afterTextChanged(Editable e) {
   }

   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   public final void onTextChanged(CharSequence s, int start, int before, int count) {
      // Whitespace-only text counts as empty, so the button keeps its no-text look.
      if (this.chattingView.inputEdit.getText().toString().trim().length() > 0) {
         this.chattingView.modeButton.setTag(Integer.valueOf(293));
         this.chattingView.modeButton.setBackgroundResource(0);
         this.chattingView.modeButton.setText(R.string.send);
      } else {
         this.chattingView.modeButton.setTag(Integer.valueOf(291));
         this.chattingView.modeButton.setBackgroundResource(R.drawable.chat_send_btn_bg);
         this.chattingView.modeButton.setText("");
      }
   }
}
