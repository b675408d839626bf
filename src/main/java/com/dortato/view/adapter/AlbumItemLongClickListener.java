/*
 * Toggles a photo's selection on long press when the adapter allows selection. It keeps the
 * adapter's selectedCount and notifications in step with the same rules as tap selection.
 */
package com.dortato.view.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.dortato.model.album.PhotoListMdl;

import org.belveto.framework.controller.dispatch.NotificationFacade;
import org.belveto.framework.model.controlMode.imp.Notification;

/**
 * 相册某一选项长按监听器
 */
final class AlbumItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final AlbumAdapter albumAdapter;
	
	AlbumItemLongClickListener(AlbumAdapter a) {
		this.albumAdapter = a;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Stays false when selection is disabled, leaving the long press unhandled.
		boolean result = false;
		if (albumAdapter.selectable) {
			// The album row position comes from the grid tag set in AlbumAdapter.getView.
			int index = Integer.parseInt(parent.getTag().toString());
			PhotoListMdl mdl = (PhotoListMdl)albumAdapter.dataList.get(index);
			if (mdl.getDataList().get(position).isSelected()) {
				mdl.getDataList().get(position).setSelected(false);
				albumAdapter.selectedCount--;
				// Same rule as for taps: 1109 when none remain, 1110 otherwise, and 1108 on the
				// first selection.
				if (albumAdapter.selectedCount <= 0) {
					Notification n = new Notification("CMD_PROJECT_PUBLIC", "", 1109, "");
					NotificationFacade.getInstance().sendNotification(n);
				} else {
					Notification n = new Notification("CMD_PROJECT_PUBLIC", "", 1110, "");
					NotificationFacade.getInstance().sendNotification(n);
				}
			} else {
				mdl.getDataList().get(position).setSelected(true);
				albumAdapter.selectedCount++;
				if (albumAdapter.selectedCount == 1) {
					Notification n = new Notification("CMD_PROJECT_PUBLIC", "", 1108, "");
					NotificationFacade.getInstance().sendNotification(n);
				} else {
					Notification n = new Notification("CMD_PROJECT_PUBLIC", "", 1110, "");
					NotificationFacade.getInstance().sendNotification(n);
				}
			}
			// Returning true marks the long press as consumed, so the grid does not also deliver a
			// tap for it.
			result = true;
			albumAdapter.notifyDataSetChanged();
		}
		return result;
	}

}
