/*
 * Expands one collapsed comment thread by marking its row in the adapter's expandedFlags and
 * redrawing the list.
 */
package com.dortato.view.adapter;

import android.view.View;

/**
 * 展开所有评论
 *
 */
final class ExpandClickListener implements View.OnClickListener {
    private final int position;
    final CommentAdapter adapter;

    ExpandClickListener(CommentAdapter commentAdapter, int index) {
        this.adapter = commentAdapter;
        this.position = index;
    }

    @Override
    public final void onClick(View v) {
        adapter.expandedFlags[this.position] = true;
        // notifyDataSetInvalidated is not overridden by CommentAdapter, so expandedFlags is not
        // reallocated and the flag just set survives.
        adapter.notifyDataSetInvalidated();
    }
}
