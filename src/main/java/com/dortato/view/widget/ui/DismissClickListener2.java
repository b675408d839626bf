/*
 * Click handler that does nothing but close the CustomDialog given at construction, leaving the
 * EduInfoLayout unchanged.
 */
package com.dortato.view.widget.ui;

import android.view.View;

import com.dortato.view.widget.dialog.CustomDialog;

final class DismissClickListener2 implements View.OnClickListener {
	
	final EduInfoLayout owner;
	
	DismissClickListener2(EduInfoLayout owner, CustomDialog dialog){
		this.owner = owner;
		this.dialog = dialog;
	}
	
	private final CustomDialog dialog;
	
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
