/*
 * Holds the views of one member row, filled in MemberAdapter2.getView and stored as the row view's
 * tag, plus the adapter that created it.
 */
package com.dortato.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MemberHolder2 {

    MemberAdapter2 adapter;

    /**
     * 用户头像
     */
    ImageView avatarView;

    /**
     * 用户名
     */
    TextView nameView;

    /**
     * 占位符
     */
    TextView placeholderView;

    MemberHolder2(MemberAdapter2 memberAdapter) {
        adapter = memberAdapter;
    }


}
