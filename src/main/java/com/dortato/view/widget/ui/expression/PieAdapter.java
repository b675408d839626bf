/*
 * Grid adapter for one emoji page of a PieView: position p maps to Emoji.values()[index * 24 + p].
 * Every page holds 24 cells except the last, which holds what remains.
 */
package com.dortato.view.widget.ui.expression;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dortato.R;
import com.dortato.controller.util.emoji.Emoji;

final class PieAdapter extends BaseAdapter {
	
	final PieView pieView;
	
	PieAdapter(PieView pieView){
		this.pieView = pieView;
	}
	
    @Override
    public final int getCount()
    {
        // Example: with 50 emoji, page 2 gives 50 - 48 = 2 items, while pages 0 and 1 are capped
        // at 24.
        int count = Emoji.values().length - pieView.index * 24;
        if (count > 24) {
            count = 24;
        }
        return count;
    }

    @Override
    public final Object getItem(int position)
    {
        return Emoji.values()[pieView.index * 24 + position];
    }

    @Override
    public final long getItemId(int position)
    {
        // The id is the position within the page, not the emoji's global index.
        return position;
    }

    @Override
    public final View getView(int position, View child, ViewGroup parent)
    {
        if (child == null)
        {
            child = LayoutInflater.from(pieView.ctx).inflate(R.layout.pie_item_ui, null);
            // The image view is stored as the cell's tag, so recycled cells skip the findViewById
            // lookup.
            child.setTag((ImageView) child.findViewById(R.id.pie_item_iv));
        }
        ((ImageView) child.getTag()).setImageResource(Emoji.values()[pieView.index * 24 + position].getResId());
        return child;
    }

}
