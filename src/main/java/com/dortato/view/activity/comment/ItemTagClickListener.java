/*
 * Handles clicks on tags inside a comment row. Unless the subject is private, it sets the
 * activity's reply state from the view's tags, clears the input and opens the keyboard. The
 * default tag must hold the target CommMdl.
 */
package com.dortato.view.activity.comment;

import android.view.View;

import com.dortato.R;
import com.dortato.model.topic.CommMdl;

final class ItemTagClickListener implements View.OnClickListener {
   final CommentListAct activity;

   ItemTagClickListener(CommentListAct commentListAct) {
      this.activity = commentListAct;
   }

   public final void onClick(View v) {
      if(!this.activity.isPrivate) {
         this.activity.replyTarget = (CommMdl)v.getTag();
         this.activity.commentEditText.setText("");
         this.activity.isNewComment = false;
         this.activity.titleView.setText(R.string.comment_back);
         // The add_textView02 tag must hold an Integer row index. onClick range-checks it against
         // commentList before use.
         this.activity.position = ((Integer)v.getTag(R.id.add_textView02)).intValue();
         this.activity.showSoftKeyboard();
      }

   }
}
