/*
 * Action-sheet entry, titled deleteUpload, for one queued upload in UploadPhotoAct. On click it
 * runs the base action, passes the model to publish, then removes it from dataList and refreshes
 * the adapter.
 */
package com.dortato.view.activity.album;

import com.dortato.R;
import com.dortato.model.album.UploadMdl;
import com.dortato.view.widget.dialog.action.TitledItemAction;

final class DeleteUploadAction extends TitledItemAction {
	final UploadPhotoAct activity;

	private final UploadMdl upload;

	DeleteUploadAction(UploadPhotoAct activity,
			UploadMdl upload) {
		super(R.string.deleteUpload, R.layout.item_action_delete);
		this.activity = activity;
		this.upload = upload;
	}

	@Override
	public final void onClick() {
		super.onClick();
		activity.publish(upload);
		activity.dataList.remove(upload);
		activity.adapter.notifyDataSetChanged();
	}
}
