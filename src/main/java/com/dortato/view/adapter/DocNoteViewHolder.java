/*
 * Holds one DocNoteListAdapter row's child views, looked up once at inflation and kept as the
 * row's tag, so recycled rows skip findViewById.
 */
package com.dortato.view.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class DocNoteViewHolder
{
	final DocNoteListAdapter adapter;

	TextView docDateView;

	TextView contentView;

	LinearLayout docLayout;

	TextView dateView;

	TextView timeView;

	ImageView fileIconView;

	LinearLayout noteLayout;

	ImageView typeBadgeView;

	DocNoteViewHolder(DocNoteListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
