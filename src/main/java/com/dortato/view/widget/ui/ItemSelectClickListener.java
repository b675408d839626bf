/*
 * Passes a click to the owning EduInfoLayout's callback as result code 5 with the clicked view;
 * nothing happens without a callback.
 */
package com.dortato.view.widget.ui;

import android.view.View;

final class ItemSelectClickListener implements View.OnClickListener {

	final EduInfoLayout owner;
	
	ItemSelectClickListener(EduInfoLayout owner){
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		if (owner.callback != null) {
			owner.callback.onResult(5, view);
		}
	}

}
