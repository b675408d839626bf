/*
 * Click handler for the delete dialog's cancel button that just dismisses the dialog it was built
 * with.
 */
package com.dortato.view.album;

import android.view.View;

import com.dortato.view.widget.dialog.CustomDialog;

final class CancelDialogListener implements View.OnClickListener {
	final AlbumListFragment2 owner;
	private final CustomDialog dialog;

	CancelDialogListener(AlbumListFragment2 owner, CustomDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
