/*
 * Reply button handler for PhotoCommentDetailAct. The clicked view's tag is taken as the comment
 * being answered, the input is cleared and focused, the hint names that comment's author, or uses
 * the generic comment hint when the tag is null, and the keyboard is toggled.
 */
package com.dortato.view.activity.album;

import android.view.View;
import android.view.View.OnClickListener;

import com.dortato.R;
import com.dortato.model.topic.CommMdl;

final class ReplyClickListener implements OnClickListener {
	final PhotoCommentDetailAct activity;

	ReplyClickListener(PhotoCommentDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.replyComment = ((CommMdl) v.getTag());

		activity.commentInput.setText("");
		activity.focusCommentInput();

		activity.replyHint
				.setText(activity
						.getResources()
						.getString(
								R.string.replyUnSpecefic,
								(activity.replyComment == null) ? activity
										.getResources()
										.getString(
												R.string.commentHint)
										: activity.replyComment
												.getCommBelongUname()));
		// A second tag, keyed by add_textView02, holds the row position as an Integer; it must be
		// set, or unboxing the null throws.
		activity.position = ((Integer) v.getTag(R.id.add_textView02));
		activity.toggleKeyboard();
	}

}
