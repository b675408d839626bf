/*
 * Handles a click on an AlbumAdapter2 row, reading the AlbumItemMdl stored in the view's tag and
 * stamping it with the adapter's meditorName. When the adapter already has a selected position,
 * the click moves the selection to this item and broadcasts it. Otherwise it opens PhotoListAct
 * for the item.
 */
package com.dortato.view.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.PersonUtils;
import com.dortato.model.album.AlbumItemMdl;
import com.dortato.view.activity.album.PhotoListAct;

import org.belveto.framework.controller.dispatch.NotificationFacade;
import org.belveto.framework.model.controlMode.imp.Notification;

class OpenPhotoClickListener implements View.OnClickListener {

	final AlbumAdapter2 albumAdapter2;

	OpenPhotoClickListener(AlbumAdapter2 albumAdapter2) {
		this.albumAdapter2 = albumAdapter2;
	}

	@Override
	public final void onClick(View v) {
		AlbumItemMdl item = (AlbumItemMdl) v.getTag();
		item.setMeditorName(albumAdapter2.meditorName);
		// Changing the selection is allowed only to the item's owner or to a user whose class
		// permission code has flag 16 according to PersonUtils.hasFlag. Anyone else gets the
		// no_set_album toast, and the selection stays unchanged.
		if (albumAdapter2.selectedPosition != -1) {
			if (!MYApplication.getInstance().getPerson().getUser_id()
					.equals(item.getMoy_user_id())
					&& !PersonUtils.hasFlag(MYApplication.getInstance()
							.getPerson().getClassInfo().getQxIntCode(),
							16)) {
				Toast.makeText(v.getContext(),
						MYApplication.getInstance().getString(R.string.no_set_album),
						Toast.LENGTH_SHORT).show();
			} else {
				// The item's stored index becomes the new selection. The item is then sent as a
				// CMD_PROJECT_PUBLIC notification with code 1104, and the adapter redraws.
				albumAdapter2.selectedPosition = item.getIndex();
				NotificationFacade.getInstance().sendNotification(
						new Notification("CMD_PROJECT_PUBLIC", "",
								1104, item));
				albumAdapter2.notifyDataSetChanged();
			}

		} else {
			// The item travels as a Serializable extra under the key "data", and the activity is
			// started from the adapter's context.
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", (AlbumItemMdl) v.getTag());

			Intent intent = new Intent(albumAdapter2.mContext, PhotoListAct.class);
			intent.putExtras(bundle);
			albumAdapter2.mContext.startActivity(intent);
		}
	}
}
