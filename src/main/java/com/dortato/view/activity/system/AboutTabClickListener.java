/*
 * Handles a click on an about-screen tab by moving the activity's pager to the page index given at
 * construction.
 */
package com.dortato.view.activity.system;

import android.view.View;

 final class AboutTabClickListener implements View.OnClickListener{
	 final AboutOursAct activity;
	private int index = 0;

	public AboutTabClickListener(AboutOursAct activity,int i) {
		this.activity = activity;
		index = i;
	}

	public void onClick(View v) {
		activity.pager.setCurrentItem(index);
	}
}
