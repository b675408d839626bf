/*
 * A click handler whose only action is to dismiss the dialog it was built with. The ChattingView
 * it also stores is not used in onClick.
 */
package com.dortato.view.activity.chatting;

import android.view.View;

import com.dortato.view.widget.dialog.CustomDialog;

final class DismissClickListener implements View.OnClickListener {
   final ChattingView chattingView;
   private final CustomDialog dialog;

   DismissClickListener(ChattingView chattingView, CustomDialog customDialog) {
      this.chattingView = chattingView;
      this.dialog = customDialog;
   }

   public final void onClick(View v) {
      this.dialog.dismiss();
   }
}
