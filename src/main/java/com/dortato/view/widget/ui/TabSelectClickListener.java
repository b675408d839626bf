/*
 * Passes a click to the owning EduInfoLayout's callback as result code 24 with the view; nothing
 * happens without a callback.
 */
package com.dortato.view.widget.ui;

import android.view.View;

final class TabSelectClickListener implements View.OnClickListener {

	final EduInfoLayout owner;
	
	TabSelectClickListener(EduInfoLayout owner){
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		if (owner.callback != null) {
			owner.callback.onResult(24, view);
		}
	}

}
