/*
 * Click handler that closes the search info screen by finishing its activity.
 */
package com.dortato.view.activity.system;

import android.view.View;

 final class SearchInfoCloseListener implements View.OnClickListener{
	 final SearchInfoAct activity;
	SearchInfoCloseListener(SearchInfoAct activity){
		this.activity = activity;
	}
	public void onClick(View v) {
		activity.finish();
	}
}
