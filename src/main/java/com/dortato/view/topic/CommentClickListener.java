/*
 * Handles clicks inside a comment row by putting the fragment into reply mode. The view's default
 * tag supplies the CommMdl to reply to, and its replay_count_text tag supplies the thread index;
 * then the keyboard is toggled.
 */
package com.dortato.view.topic;

import android.view.View;

import com.dortato.R;
import com.dortato.model.topic.CommMdl;

public final class CommentClickListener implements View.OnClickListener {
	final ActivityDetailFragment fragment;
	
	public CommentClickListener(ActivityDetailFragment fragment2) {
		fragment = fragment2;
	}
	
	@Override
	public final void onClick(View view) {
		fragment.replyTarget = (CommMdl) view.getTag();
		fragment.commentEdit.setText("");
		fragment.isTopComment = false;
		fragment.replyHintText.setText(fragment.getResources().getString(R.string.comment_back_2, fragment.replyTarget.getCommBelongUname()));
		fragment.position = (Integer) view.getTag(R.id.replay_count_text);
		fragment.hideKeyboard();
	}
}
