/*
 * Confirms deletion of one row in an EduInfoLayout by closing the dialog, adding the row's stored
 * tag id to the owner's deleted-id list, removing the row and refreshing the titles.
 */
package com.dortato.view.widget.ui;

import android.view.View;
import android.widget.EditText;

import com.dortato.R;
import com.dortato.view.widget.dialog.CustomDialog;

final class ConfirmTagClickListener implements View.OnClickListener {
	final EduInfoLayout owner;
	
	private final CustomDialog dialog;
	private final View rowView;
	
	ConfirmTagClickListener(EduInfoLayout owner, CustomDialog dialog, View rowView){
		this.owner = owner;
		this.dialog = dialog;
		this.rowView = rowView;
	}
	
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		// The row is looked up by the first entry of the owner's itemIds, and the EditText holding
		// the tag is looked up inside it.
		View row = rowView.findViewById(owner.itemIds[0]);
		EditText edit = (EditText) row.findViewById(R.id.content);
		// A non-empty tag is appended with a trailing comma, so two deletions build up a list like
		// "12,15,".
		if (edit.getTag().toString() != null && !edit.getTag().toString().equals("")) {
			owner.deletedIds.append(edit.getTag().toString() + ",");
		}
		owner.removeView(rowView);
		owner.refreshTitles();
	}
}
