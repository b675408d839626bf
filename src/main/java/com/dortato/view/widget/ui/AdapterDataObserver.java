/*
 * Forwards adapter data events to a HorizontalListView: a change rebuilds its state under the
 * view's lock and re-applies the empty view, an invalidation resets it, and both then redraw and
 * re-lay out.
 */
package com.dortato.view.widget.ui;

import android.database.DataSetObserver;

final class AdapterDataObserver extends DataSetObserver {
	
	final HorizontalListView listView;
	
	AdapterDataObserver(HorizontalListView listView){
		this.listView = listView;
	}
	
	@Override
	public final void onChanged() {
		synchronized(listView){
			listView.reSet();
		}
		listView.setEmptyView(listView.getEmptyView());
		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public final void onInvalidated() {
		listView.reset();
		listView.invalidate();
		listView.requestLayout();
	}

}
