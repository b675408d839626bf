/*
 * Runnable that asks a HorizontalListView for a new layout, for posting a deferred relayout.
 */
package com.dortato.view.widget.ui;

final class LayoutRunnable implements Runnable {
	
	final HorizontalListView listView;
	
	LayoutRunnable(HorizontalListView listView){
		this.listView = listView;
	}

	@Override
	public final void run() {
		listView.requestLayout();
	}

}
