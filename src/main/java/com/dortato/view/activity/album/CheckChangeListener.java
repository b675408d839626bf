/*
 * Checked-state listener that PhotoPreUploadAct.initView attaches to its checkBox. It takes no
 * action on a change, because submit reads checkBox.isChecked() directly.
 */
package com.dortato.view.activity.album;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class CheckChangeListener implements OnCheckedChangeListener {
	final PhotoPreUploadAct activity;

	CheckChangeListener(PhotoPreUploadAct activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

}
