/*
 * One page of emoji shown in a grid. setIndex picks the page and installs a new PieAdapter for it.
 * A tapped cell is mapped with the same index * 24 + position offset and passed to the listener.
 * The index has to be set before the grid is used, since both the adapter and the click mapping
 * read it.
 */
package com.dortato.view.widget.ui.expression;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dortato.R;
import com.dortato.controller.listener.ItemChosenListener;
import com.dortato.controller.util.emoji.Emoji;

public class PieView extends LinearLayout implements AdapterView.OnItemClickListener {

    private GridView gridView;

    /**
     * Zero-based page number, package-visible so PieAdapter can compute its slice.
     */
    int index;

    private ItemChosenListener listener;

    /**
     * Context kept so PieAdapter can inflate cells.
     */
    Context ctx;

    public PieView(Context context) {
        this(context, null);
    }

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ctx = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pie_ui,
                null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        // The root of pie_ui must itself be a GridView, since it is cast directly.
        gridView = (GridView) view;
        gridView.setOnItemClickListener(this);
        addView(view, params);
    }

    public final void setListener(ItemChosenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // Taps are ignored until a listener is set; e.g. on page 1, position 3 chooses emoji 27.
        if (listener != null) {
            listener.onItemChosen(Emoji.values()[index * 24 + position]);
        }
    }

    public final void setIndex(int index) {
        this.index = index;
        PieAdapter pieAdapter = new PieAdapter(this);
        gridView.setAdapter(pieAdapter);
    }

}
