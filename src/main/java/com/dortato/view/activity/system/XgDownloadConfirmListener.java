/*
 * Confirm button handler for the download prompt: it dismisses the dialog first, then asks the
 * activity to open the fixed download address.
 */
package com.dortato.view.activity.system;

import android.view.View;
import com.dortato.view.widget.dialog.CustomDialog;

 final class XgDownloadConfirmListener implements View.OnClickListener {
	 final XgDownloadAct activity ;
	 private final CustomDialog dialog;
	XgDownloadConfirmListener(XgDownloadAct activity,CustomDialog dialog){
		
		this.activity = activity;
		this.dialog = dialog;
	}
	public void onClick(View v) {
		dialog.dismiss();
		activity.openUrl("http://downloads.example/apk/app.apk");
	}
	
}
