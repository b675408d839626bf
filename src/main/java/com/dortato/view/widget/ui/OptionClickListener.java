/*
 * Passes a click to the owning JobInfoLayout's callback as result code 2 with the view; nothing
 * happens without a callback.
 */
package com.dortato.view.widget.ui;

import android.view.View;

final class OptionClickListener implements View.OnClickListener {

	final JobInfoLayout owner;
	
	OptionClickListener(JobInfoLayout owner){
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		if (owner.callback != null) {
			owner.callback.onResult(2, v);
		}
	}

}
