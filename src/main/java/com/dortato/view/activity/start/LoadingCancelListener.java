/*
 * Cancel listener for the update dialog when the update level is negative: cancelling, for example
 * with back, finishes LoadingAct without opening another screen.
 */
package com.dortato.view.activity.start;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

final class LoadingCancelListener implements OnCancelListener {
	
	final LoadingAct loadingAct;
	
	LoadingCancelListener(LoadingAct loadingAct) {
		this.loadingAct = loadingAct;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		loadingAct.finish(); //结束程序
	}
}
