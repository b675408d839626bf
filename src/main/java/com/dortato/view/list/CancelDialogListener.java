/*
 * Closes the album-delete confirmation dialog when its cancel button is clicked, and does nothing
 * else.
 */
package com.dortato.view.list;

import android.view.View;

import com.dortato.view.widget.dialog.CustomDialog;

final class CancelDialogListener
	implements android.view.View.OnClickListener
{

	CancelDialogListener(AlbumListFragment fragment,
			CustomDialog dialog)
	{
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		dialog.dismiss();
	}

	final AlbumListFragment fragment;
	private final CustomDialog dialog;
}
