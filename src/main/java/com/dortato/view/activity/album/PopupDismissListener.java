/*
 * When the popup window it is attached to is dismissed, by any means, PhotoListAct's menu button
 * is shown again through showMenuButton.
 */
package com.dortato.view.activity.album;

import android.widget.PopupWindow.OnDismissListener;

final class PopupDismissListener implements OnDismissListener {
	final PhotoListAct activity;

	PopupDismissListener(PhotoListAct activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		activity.showMenuButton();
	}
}
