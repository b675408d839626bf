/*
 * Opens the owner's date picker for the clicked view, which must be a TextView or the cast fails.
 */
package com.dortato.view.widget.ui;

import android.view.View;
import android.widget.TextView;

final class TextViewClickListener implements View.OnClickListener {

	final EduInfoLayout owner;
	
	TextViewClickListener(EduInfoLayout owner){
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		owner.showDatePicker((TextView) view);
	}

}
