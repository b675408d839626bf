/*
 * Handles a click on an AlbumAdapter2 row using the AlbumItemMdl in the view's tag, after stamping
 * it with the adapter's meditorName. With a selection active, the click tries to move the
 * selection here and announce it. With none, it opens the photo list for the album.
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

class PublishClickListener implements View.OnClickListener {

	final AlbumAdapter2 albumAdapter2;

	PublishClickListener(AlbumAdapter2 albumAdapter2) {
		this.albumAdapter2 = albumAdapter2;
	}

	@Override
	public final void onClick(View v) {
		final AlbumItemMdl data = (AlbumItemMdl) v.getTag();
		data.setMeditorName(albumAdapter2.meditorName);
		// A selectedPosition of -1 means nothing is selected, which routes the click to opening
		// PhotoListAct instead.
		if (albumAdapter2.selectedPosition != -1) {
			// Only the item's owner (matching user id) or a user whose class permission code has
			// flag 16 may change the selection; others see the no_set_album toast.
			if (!MYApplication.getInstance().getPerson().getUser_id()
					.equals(data.getMoy_user_id())
					&& !PersonUtils.hasFlag(MYApplication.getInstance()
							.getPerson().getClassInfo().getQxIntCode(),
							16)) {
				Toast.makeText(v.getContext(),
						MYApplication.getInstance().getString(R.string.no_set_album),
						Toast.LENGTH_SHORT).show();
			} else {
				// The new selection is the item's stored index. It is broadcast as
				// CMD_PROJECT_PUBLIC with code 1104, then notifyDataSetChanged redraws the list.
				albumAdapter2.selectedPosition = data.getIndex();
				NotificationFacade.getInstance()
						.sendNotification(
								new Notification("CMD_PROJECT_PUBLIC", "",
										1104, data));
				albumAdapter2.notifyDataSetChanged();

			}

		} else {
			// PhotoListAct receives the item as a Serializable extra named "data".
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", data);

			Intent intent = new Intent(albumAdapter2.mContext, PhotoListAct.class);
			intent.putExtras(bundle);
			albumAdapter2.mContext.startActivity(intent);
		}

	}
}
