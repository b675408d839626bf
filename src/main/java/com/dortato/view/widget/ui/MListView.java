/*
 * A ListView anchored to the bottom that scrolls to new items only while the user is at or near
 * the end.
 */
package com.dortato.view.widget.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class MListView extends ListView implements AbsListView.OnScrollListener {

	public MListView(Context context) {
		this(context, null);
	}

	public MListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
		setStackFromBottom(true);
		setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// With 20 items, 10 first and 9 visible gives 19 >= 19, so new items scroll into view; at
		// first item 5 it gives 14 < 19, and the list stays where the user left it.
		if ((firstVisibleItem + visibleItemCount) >= (totalItemCount - 1)) {
			setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
		} else {
			setTranscriptMode(TRANSCRIPT_MODE_NORMAL);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
