/*
 * When the dialog it is attached to closes, this listener checks the activity's applicationTab
 * again so that tab is selected.
 */
package com.dortato.view.activity.main;

import android.content.DialogInterface;

final class CheckOnDismissListener implements DialogInterface.OnDismissListener 
{
	final ClassDetailAct activity;

	CheckOnDismissListener(ClassDetailAct activity) 
	{
		this.activity = activity;
	}

	public final void onDismiss(DialogInterface dialog) 
	{
		this.activity.applicationTab.setChecked(true);
	}
}
