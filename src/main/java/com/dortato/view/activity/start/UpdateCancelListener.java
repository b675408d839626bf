/*
 * Cancel listener for the update dialog when the update level is not negative. It sets the model's
 * new version to the running version, so the repeated checkUpdateAndNavigate call finds no newer
 * version and opens the main or login screen instead of showing the dialog again.
 */
package com.dortato.view.activity.start;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

import com.dortato.controller.globle.MYApplication;
import com.dortato.model.update.UpdateMdl;

final class UpdateCancelListener implements OnCancelListener {

	private final UpdateMdl updateInfo;

	final LoadingAct loadingAct;

	UpdateCancelListener(LoadingAct loadingAct, UpdateMdl updateMdl) {
		this.loadingAct = loadingAct;
		this.updateInfo = updateMdl;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		updateInfo.setNewVersion(MYApplication.getInstance().getVersion());
		loadingAct.checkUpdateAndNavigate(updateInfo);
	}

}
