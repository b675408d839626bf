/*
 * Handles a tap on a photo in an album grid. While any photo is selected, the tap toggles that
 * photo's selection; otherwise it opens the photo detail screen on the full flattened photo list.
 * Selection changes update the adapter's shared selectedCount and send a notification chosen by
 * the new count.
 */
package com.dortato.view.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dortato.model.album.PhotoListMdl;
import com.dortato.view.activity.album.PhotoDetailAct;

import java.util.ArrayList;

import org.belveto.framework.controller.dispatch.NotificationFacade;
import org.belveto.framework.model.controlMode.imp.Notification;

/**
 * 相册某一选项单击监听器
 */
final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
	
	final AlbumAdapter albumAdapter;
	
	AlbumItemClickListener(AlbumAdapter a) {
		this.albumAdapter = a;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// parent is the grid, and its tag is the album row position set in AlbumAdapter.getView.
		int index = Integer.parseInt(parent.getTag().toString());
		// Only a long press can start a selection, so a count above zero means taps toggle instead
		// of opening detail.
		if (albumAdapter.selectedCount > 0) {
			PhotoListMdl mdl = (PhotoListMdl)albumAdapter.dataList.get(index);
			if (mdl.getDataList().get(position).isSelected()) {
				mdl.getDataList().get(position).setSelected(false);
				albumAdapter.selectedCount--;
				// Sends 1109 when no selection remains and 1110 when some remain.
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
				// Sends 1108 only on the step from none to one selected; further additions send
				// 1110.
				if (albumAdapter.selectedCount == 1) {
					Notification n = new Notification("CMD_PROJECT_PUBLIC", "", 1108, "");
					NotificationFacade.getInstance().sendNotification(n);
				} else {
					Notification n = new Notification("CMD_PROJECT_PUBLIC", "", 1110, "");
					NotificationFacade.getInstance().sendNotification(n);
				}
			}
			albumAdapter.notifyDataSetChanged();
		} else {
			// 查看大图
			ArrayList simpleData = new ArrayList();
			boolean isGet = false;
			int name = 0;
			// Flattens all albums' photos in order and counts the photos before the tapped one.
			// Example: with albums of 3 and 2 photos, a tap on album 1 position 1 gives name 4,
			// the tapped photo's index in simpleData.
			for (int i = 0; i < albumAdapter.dataList.size(); i++) {
				PhotoListMdl mdl = (PhotoListMdl)albumAdapter.dataList.get(i);
				for (int j = 0; j < mdl.getDataList().size(); j++) {
					simpleData.add(mdl.getDataList().get(j));
					if ((index == i) && (position == j)) {
						isGet = true;
					}
					if (!isGet) {
						name = name + 1;
					}
				}
			}
			Bundle bundle = new Bundle();
			bundle.putInt("id", 291);
			// putSerializable on this list works only if every photo model in it is Serializable.
			bundle.putSerializable("data", simpleData);
			bundle.putInt("name", name);
			// Paging state, album id and title come from the adapter's setters and pass through
			// unchanged.
			bundle.putInt("index", albumAdapter.currentIndex);
			bundle.putInt("pages", albumAdapter.pages);
			bundle.putString("data_id", albumAdapter.albumId);
			bundle.putString("title", albumAdapter.title);
			Intent detail = new Intent(albumAdapter.context, PhotoDetailAct.class);
			detail.putExtras(bundle);
			albumAdapter.context.startActivity(detail);
		}
	}

}
