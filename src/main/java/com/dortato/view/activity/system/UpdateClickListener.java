package com.dortato.view.activity.system;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.dortato.R;
import com.dortato.model.update.UpdateMdl;
import com.dortato.view.widget.dialog.CustomDialog;

/**
 * 版本更新对话框的按钮监听
 * */
public final class UpdateClickListener implements OnClickListener {

	public UpdateMdl updateInfo;

	private Dialog dialog;
	
	final AboutMoyAct activity;

	public UpdateClickListener(final AboutMoyAct activity, final UpdateMdl updateInfo, final CustomDialog dialog) {
		this.activity = activity;
		this.updateInfo = updateInfo;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		// The update and force buttons both open the URL when it is not null. All three buttons
		// dismiss the dialog. Other ids leave it open.
		switch (v.getId()) {

		case R.id.dialog_button_update:
		case R.id.dialog_force_button: // 确认

			if (updateInfo.getUrl() != null) {
				
				AboutMoyAct.openUrl(activity, updateInfo.getUrl());

			}
			dialog.dismiss();
			break;
		case R.id.dialog_button_cancel: // 取消
			dialog.dismiss();
			break;

		}

	}
}
