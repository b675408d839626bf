/*
 * Caches the views of one comment row, created in CommentAdapter.getView and kept as the row
 * view's tag for reuse.
 */
package com.dortato.view.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CommentHolder {
    /**
     * 头像
     */
    ImageView avatarView;

    /**
     * 姓名
     */
    TextView nameView;

    /**
     * 评论层叠布局
     */
    LinearLayout stackLayout;

    /**
     * 评论内容
     */
    TextView contentView;

    /**
     * 日期
     */
    TextView dateView;
}
