/*
 * Binds each cursor row's selfName column to a single text view. It follows CursorAdapter's split:
 * newView inflates a row and stores its holder, and bindView only sets the text on an existing
 * row.
 */
package com.dortato.view.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.dortato.R;

/**
 * 用户自己的名字适配
 */
public final class SelfNameAdapter extends CursorAdapter {
	
	private LayoutInflater inflater;
	
	public SelfNameAdapter(Context context, Cursor c) {
		super(context, c);
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TextHolder holder = (TextHolder)(view.getTag());
		// The cursor must include a column named selfName.
		holder.label.setText(cursor.getString(cursor.getColumnIndex("selfName")));
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(R.layout.list_item_selfname,  null);
		// The holder is tagged on the view so bindView reaches the label without a view lookup on
		// each bind.
		TextHolder holder = new TextHolder();
		holder.label = (TextView)(view.findViewById(R.id.my_text));
		view.setTag(holder);
		return view;
	}

}
