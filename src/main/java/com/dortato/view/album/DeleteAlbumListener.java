/*
 * Confirm button of the album delete dialog: it closes the dialog, shows the fragment's loading
 * dialog and sends CMD_DELETE_ALBUM with the class, user and album ids.
 */
package com.dortato.view.album;

import android.view.View;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.request.ParamStore;
import com.dortato.view.widget.dialog.CustomDialog;
import com.dortato.view.widget.dialog.LoadingDialog;

import org.belveto.framework.model.controlMode.imp.Notification;

final class DeleteAlbumListener implements View.OnClickListener {
	final AlbumListFragment2 owner;
	private final CustomDialog dialog;

	DeleteAlbumListener(AlbumListFragment2 owner, CustomDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		if (owner.loadingDialog == null) {
			// Made only once and then kept on the fragment for later deletes.
			owner.loadingDialog = new LoadingDialog(owner.getActivity());
		}
		owner.loadingDialog.setMessage(R.string.delete_activity_loading);
		owner.loadingDialog.show();
		ParamStore params = new ParamStore();
		params.putString("moy_class_id", MYApplication.getInstance().getPerson().getClassInfo().getClass_id());
		params.putString("moy_user_id", MYApplication.getInstance().getPerson().getUser_id());
		// Reads selectedAlbum without a null check; the fragment opens this dialog only while it
		// is set.
		params.putString("album_id", owner.selectedAlbum.getMoy_photo_cate_id());
		Notification notification = new Notification(
				"CMD_DELETE_ALBUM",
				owner.mediatorName, params);
		owner.sendNotification(notification);
	}
	
}
