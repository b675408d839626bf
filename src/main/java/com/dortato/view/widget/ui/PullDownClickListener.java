/*
 * Starts loading more items in a PullDownView on click, unless its loadingMore flag shows a load
 * already running.
 */
package com.dortato.view.widget.ui;

import android.view.View;

final class PullDownClickListener implements View.OnClickListener {
    
	final PullDownView owner;
	
	PullDownClickListener(PullDownView owner){
		this.owner = owner;
	}
	
	@Override
    public final void onClick(View v) {
	    if (!owner.loadingMore)
	        owner.startLoadMore();
    }

}
