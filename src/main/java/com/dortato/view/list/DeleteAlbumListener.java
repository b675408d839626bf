/*
 * Confirms the album delete. It closes the confirmation dialog, shows the fragment's loading
 * dialog (created once, then reused), and sends CMD_DELETE_ALBUM addressed by the fragment's
 * mediator name. The notification carries the class id, the user id and the selected album's id.
 */
package com.dortato.view.list;

import android.view.View;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.request.ParamStore;
import com.dortato.view.widget.dialog.CustomDialog;
import com.dortato.view.widget.dialog.LoadingDialog;

import org.belveto.framework.model.controlMode.imp.Notification;

final class DeleteAlbumListener
	implements android.view.View.OnClickListener
{

	DeleteAlbumListener(AlbumListFragment fragment,
			CustomDialog dialog)
	{
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		dialog.dismiss();
		if(fragment.loadingDialog == null)
		{
			fragment.loadingDialog = new LoadingDialog(fragment.getActivity());
		}
		fragment.loadingDialog.setMessage(R.string.loading_del_album);
		fragment.loadingDialog.show();
		ParamStore paramsl = new ParamStore();
		paramsl.putString("moy_class_id",
				MYApplication.getInstance().getPerson().getClassInfo().getClass_id());
		paramsl.putString("moy_user_id",
				MYApplication.getInstance().getPerson().getUser_id());
		// selectedAlbum is read at click time, not when the dialog opened, so it must still be set
		// when the button is clicked.
		paramsl.putString("album_id",fragment.selectedAlbum.getMoy_photo_cate_id());
		fragment.sendNotification(new Notification("CMD_DELETE_ALBUM",
		    	          		fragment.mediatorName, paramsl));
	}

	final AlbumListFragment fragment;
	private final CustomDialog dialog;
}
