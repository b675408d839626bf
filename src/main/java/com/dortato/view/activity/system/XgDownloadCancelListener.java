/*
 * Cancel button handler for the download prompt: it only dismisses the dialog, starts nothing and
 * leaves the activity open.
 */
package com.dortato.view.activity.system;

import android.view.View;
import com.dortato.view.widget.dialog.CustomDialog;

 final class XgDownloadCancelListener implements View.OnClickListener {
	 final XgDownloadAct activity;
	 private final CustomDialog dialog;
	 
	 XgDownloadCancelListener(XgDownloadAct activity,CustomDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}

}
