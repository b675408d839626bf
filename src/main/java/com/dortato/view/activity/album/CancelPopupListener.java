/*
 * Closes PhotoListAct's addPopup window when clicked; the isShowing check makes a click on a popup
 * that is already closed do nothing.
 */
package com.dortato.view.activity.album;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 取消选择弹出照片按钮
 */
final class CancelPopupListener implements OnClickListener {
	final PhotoListAct activity;

	CancelPopupListener(PhotoListAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.addPopup.isShowing()) {
			activity.addPopup.dismiss();
		}
	}

}
