/*
 * Caches the child views of one member row, found once when the row is inflated, together with the
 * adapter that built it.
 */
package com.dortato.view.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MemberHolder {
    final MemberAdapter adapter;
    ImageView avatar;
    TextView groupTitle;
    ImageView checkBox;
    TextView userNameView;
    RelativeLayout userRow;
    TextView memberTag;

    MemberHolder(MemberAdapter adapter) {
        this.adapter = adapter;
    }
}
