/*
 * Handles a long press on an AlbumAdapter2 row as a selection toggle. Pressing the row that is
 * already selected clears the selection to -1 and sends CMD_PROJECT_PUBLIC with code 1105.
 * Pressing any other row selects it and sends code 1104, subject to the same owner-or-flag-16
 * permission check the click listeners use.
 */
package com.dortato.view.adapter;

import android.view.View;
import android.widget.Toast;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.PersonUtils;
import com.dortato.model.album.AlbumItemMdl;

import org.belveto.framework.controller.dispatch.NotificationFacade;
import org.belveto.framework.model.controlMode.imp.Notification;

class PublishLongClickListener implements View.OnLongClickListener {

	final AlbumAdapter2 albumAdapter2;

	PublishLongClickListener(AlbumAdapter2 albumAdapter2) {
		this.albumAdapter2 = albumAdapter2;
	}

	@Override
	public final boolean onLongClick(View v) {
		AlbumItemMdl data = (AlbumItemMdl) v.getTag();
		data.setMeditorName(albumAdapter2.meditorName);
		// The match is on the index stored in the item; clearing needs no permission check.
		if (albumAdapter2.selectedPosition == data.getIndex()) {
			albumAdapter2.selectedPosition = -1;
			NotificationFacade
					.getInstance()
					.sendNotification(
							new Notification("CMD_PROJECT_PUBLIC", "",
									1105, v
											.getTag()));
		} else {
			// Non-owners without flag 16 in their class permission code get a toast, and the
			// selection is not changed.
			if (!MYApplication.getInstance().getPerson().getUser_id()
					.equals(data.getMoy_user_id())
					&& !PersonUtils.hasFlag(MYApplication.getInstance()
							.getPerson().getClassInfo().getQxIntCode(),
							16)) {
				Toast.makeText(v.getContext(),
						MYApplication.getInstance().getString(R.string.no_set_album),
						Toast.LENGTH_SHORT).show();
			} else {
				albumAdapter2.selectedPosition = data.getIndex();
				NotificationFacade.getInstance()
						.sendNotification(
								new Notification("CMD_PROJECT_PUBLIC", "",
										1104, data));
			}

		}
		// The adapter redraws on every path, including the refused one. Returning true consumes
		// the long press, so no ordinary click follows it.
		albumAdapter2.notifyDataSetChanged();
		return true;
	}
}
