/*
 * Confirm handler for PhotoListAct's delete dialog. It replaces the confirmation dialog with a
 * loading dialog, then sends a CMD_DELETE_PHOTO notification whose ParamStore carries the current
 * user id, the class id and the selected photo ids.
 */
package com.dortato.view.activity.album;

import android.view.View;
import android.view.View.OnClickListener;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.request.ParamStore;
import com.dortato.view.widget.dialog.CustomDialog;
import com.dortato.view.widget.dialog.LoadingDialog;

import java.util.List;

import org.belveto.framework.model.controlMode.imp.Notification;

/**
 * 确认删除照片
 */
final class DeletePhotoListener implements OnClickListener {
	final PhotoListAct activity;

	private final CustomDialog dialog;

	private final List selectedIds;

	DeletePhotoListener(PhotoListAct activity,
			CustomDialog dialog, List selectedIds) {
		this.activity = activity;
		this.dialog = dialog;
		this.selectedIds = selectedIds;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
		// The loading dialog is created on first use and stored on the activity, so later deletes
		// reuse the same instance.
		if (this.activity.loadingDialog == null) {
			this.activity.loadingDialog = new LoadingDialog(this.activity);
		}
		this.activity.loadingDialog.setMessage(R.string.deleting);
		this.activity.loadingDialog.show();

		ParamStore paramStore = new ParamStore();
		paramStore.putString("user_id", MYApplication.getInstance()
				.getPerson().getUser_id());
		paramStore.putString("moy_class_id", MYApplication.getInstance()
				.getPerson().getClassInfo().getClass_id());
		// joinPhotoIds folds the whole selected id list into the single photo_id value that the
		// request carries.
		paramStore.putString("photo_id",
				PhotoListAct.joinPhotoIds(this.selectedIds));

		// The command goes out last, after the loading dialog is visible and all three parameters
		// are set.
		this.activity.sendNotification(new Notification("CMD_DELETE_PHOTO",
				this.activity.mediatorName, paramStore));
	}
}
