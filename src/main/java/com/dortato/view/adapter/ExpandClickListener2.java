/*
 * Marks one comment group as expanded in TopicCommentAdapter's flag array and redraws the list.
 */
package com.dortato.view.adapter;

import android.view.View;

/**
 * 讨论回复列表，展开回复监听
 *
 */
final class ExpandClickListener2 implements View.OnClickListener {
	final TopicCommentAdapter adapter;
	private final int position;

	/**
	 * 初始化
	 * @param adapter
	 * @param position
	 */
	ExpandClickListener2(
			TopicCommentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		this.adapter.expandedFlags[this.position] = true;
		// Invalidated is used because the adapter's notifyDataSetChanged clears every flag, which
		// would undo this one.
		this.adapter.notifyDataSetInvalidated();
	}
}
