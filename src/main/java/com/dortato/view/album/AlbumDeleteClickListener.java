/*
 * Confirms an album deletion: it closes the confirmation dialog, shows the fragment's loading
 * dialog, and sends CMD_DELETE_ALBUM with the class id, the user id and the selected album's id.
 */
package com.dortato.view.album;

import android.view.View;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.request.ParamStore;
import com.dortato.view.widget.dialog.CustomDialog;
import com.dortato.view.widget.dialog.LoadingDialog;

import org.belveto.framework.model.controlMode.imp.Notification;

final class AlbumDeleteClickListener implements View.OnClickListener {
	AlbumDeleteClickListener(AlbumListFragment albumFragment, CustomDialog dialog) {
		this.albumFragment = albumFragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The loading dialog is created lazily and stored on the fragment, which dismisses it when
		// the delete result or failure arrives.
		if (albumFragment.loadingDialog == null)
			albumFragment.loadingDialog = new LoadingDialog(albumFragment.getActivity());
		albumFragment.loadingDialog.setMessage(R.string.delete_photo);
		albumFragment.loadingDialog.show();
		ParamStore ps = new ParamStore();
		ps.putString("moy_class_id", MYApplication.getInstance().getPerson()
				.getClassInfo().getClass_id());
		ps.putString("moy_user_id", MYApplication.getInstance().getPerson()
				.getUser_id());
		ps.putString("album_id", albumFragment.selectedAlbum.getMoy_photo_cate_id());
		// The notification carries the fragment's mediatorName along with the request parameters.
		albumFragment.sendNotification(new Notification(
				"CMD_DELETE_ALBUM", albumFragment.mediatorName,
				ps));
	}
	
	final AlbumListFragment albumFragment;
	private final CustomDialog dialog;
}
