/*
 * On click, asks the activity to hide its guide overlay, unless the activity's overlayHiding flag
 * says hiding is already under way.
 */
package com.dortato.view.activity.main;

import android.view.View;

final class GuideClickListener implements View.OnClickListener 
{
	final ClassDetailAct activity;

	  GuideClickListener(ClassDetailAct activity)
	  {
		    this.activity = activity;
	  }
	
	public final void onClick(View view) 
	{
		if (!this.activity.overlayHiding)
			this.activity.hideOverlay();
	}
}
