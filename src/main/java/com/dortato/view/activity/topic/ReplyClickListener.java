package com.dortato.view.activity.topic;

import android.view.View;

import com.dortato.R;
import com.dortato.model.topic.CommMdl;

final class ReplyClickListener implements View.OnClickListener {
    final TopicDetailAct activity;

    private ReplyClickListener(TopicDetailAct activity) {
        this.activity = activity;
    }

    ReplyClickListener(TopicDetailAct activity, byte ignored) {
        this(activity);
    }

    @Override
    public final void onClick(View view) {
        // Taps are ignored when the topic's privacy flag is "1".
        if (activity.topicMdl != null && "1".equals(activity.topicMdl.getMoy_subject_privacy())) {
            return;
        }
        // The tapped view must hold a CommMdl as its tag and the thread's row index under the
        // adapter's keyed tag R.id.add_textView02. The hint reads the comment's user name.
        activity.selectedComment = (CommMdl) view.getTag();
        activity.replyInput.setText("");
        activity.showReplyBoard();
        activity.replyHint.setText(activity.getResources().getString(R.string.hint_reply_for, new Object[] { activity.selectedComment.getCommBelongUname() }));
        activity.position = (Integer) view.getTag(R.id.add_textView02);
        activity.showKeyboard();
    }
}
