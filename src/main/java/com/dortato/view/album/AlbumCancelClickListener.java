/*
 * Closes the album-delete confirmation dialog without sending any delete request, so the current
 * selection stays as it was.
 */
package com.dortato.view.album;

import android.view.View;

import com.dortato.view.widget.dialog.CustomDialog;

final class AlbumCancelClickListener implements View.OnClickListener {
	AlbumCancelClickListener(AlbumListFragment albumFragment, CustomDialog dialog) {
		this.albumFragment = albumFragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

	final AlbumListFragment albumFragment;
	private final CustomDialog dialog;
}
