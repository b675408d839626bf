/*
 * Upload queue screen for one album. It loads that album's rows from UploadPhotoDataBase into
 * dataList, shows them through UploadAdapter and starts UploadService with UploadPhotoStarter once
 * the view is built. Progress arrives as RES_PROJECT_PUBLIC notifications, and their type decides
 * whether the first row is replaced, the list is reloaded, or the screen closes once the database
 * is empty. Tapping a row opens an action sheet whose delete entry publishes that row as a type
 * 1031 command and removes it from the list.
 */
package com.dortato.view.activity.album;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.db.UploadPhotoDataBase;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.album.AlbumItemMdl;
import com.dortato.model.album.UploadMdl;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.adapter.UploadAdapter;
import com.dortato.view.widget.dialog.action.ActionSheet;
import com.dortato.view.widget.dialog.action.TitledItemAction;

import java.util.ArrayList;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

@Ignore(index = R.layout.activity_upload_photo)
public class UploadPhotoAct extends MYBaseActivity implements OnClickListener, OnItemClickListener {
	@Bind(viewId = R.id.listView)
	private ListView listView;
	
	@Bind(viewId = R.id.titleView)
	private TextView titleView;
	
	@Bind(viewId = R.id.backButton)
	private TextView backButton;
	
	/**
	 * Holds UploadMdl items and is package-private, so DeleteUploadAction can remove entries and
	 * refresh the adapter directly.
	 */
	ArrayList dataList;
	UploadAdapter adapter;
	/**
	 * Album whose category id filters the database query and is passed to the service; it is read
	 * from the data extra or from saved state.
	 */
	AlbumItemMdl albumItem;

	@Override
	public void handNotification(INotification notification) {
		super.handNotification(notification);
		if (notification.getName().equals("RES_PROJECT_PUBLIC"))
			switch (notification.getType()) {
			// Type 1027 overwrites index 0 with the updated model, so the row being worked on is
			// expected at the head of the list; an empty list or a null payload is ignored.
			case 1027:
				UploadMdl uploadMdl = (UploadMdl) notification.getObj();
				if (dataList.size() > 0 && uploadMdl != null) {
					dataList.set(0, uploadMdl);
					adapter.notifyDataSetChanged();
				}
				break;
			case 1026:
				// A null payload returns early and leaves the list untouched.
				if (notification.getObj() == null
						|| notification.getObj().toString() == null) {
					return;
				}
				if (dataList.size() > 0) {
					dataList.remove(0);
				}
				dataList.clear();
				// The list is rebuilt from the database, not patched, so it matches the rows
				// stored for this album.
				dataList.addAll(UploadPhotoDataBase
						.getInstance(MYApplication.getInstance()).getUploadList(StringUtils.defaultIfEmpty(albumItem.getMoy_photo_cate_id(), "")));
				adapter.notifyDataSetChanged();
				// When the database reports size 0, a CMD_PROJECT_PUBLIC command of type 1028 is
				// sent and the screen closes.
				if (UploadPhotoDataBase.getInstance(this).getSize() == 0) {
					sendNotification(new Notification("CMD_PROJECT_PUBLIC", mediatorName, 1028, null));
					this.finish();
				}
				break;
			case 1030:
				// Type 1030 only reloads the list from the database.
				dataList.clear();
				dataList.addAll(UploadPhotoDataBase
						.getInstance(MYApplication.getInstance()).getUploadList(StringUtils.defaultIfEmpty(albumItem.getMoy_photo_cate_id(), "")));
				adapter.notifyDataSetChanged();
				break;
			}
	}

	@Override
	public void handleException(SoftException e) {

	}

	@Override
	public void initView(View contentView, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			albumItem = (AlbumItemMdl) savedInstanceState
					.getSerializable("data");
		} else {
			if (getIntent().getExtras() != null) {
				albumItem = (AlbumItemMdl) getIntent().getExtras().getSerializable(
						"data");
			}
		}

		dataList = new ArrayList<UploadMdl>();
		dataList.clear();
		dataList.addAll(UploadPhotoDataBase
				.getInstance(this).getUploadList(StringUtils.defaultIfEmpty(albumItem.getMoy_photo_cate_id(), "")));
		adapter = new UploadAdapter(dataList);
		
		backButton.setOnClickListener(this);
		titleView.setText(R.string.upload_list);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);
		
		(new Thread(new UploadPhotoStarter(this))).start();
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_PROJECT_PUBLIC" };
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			this.finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (dataList != null && !dataList.isEmpty()) {
			dataList.clear();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The size check skips the sheet for an empty list; the sheet offers the delete action
		// plus a plain cancel entry.
		if (dataList.size() > 0) {
			UploadMdl mdl = (UploadMdl) dataList.get(position);
			ArrayList actions = new ArrayList();
			actions.add(new DeleteUploadAction(this, mdl));
			actions.add(new TitledItemAction(R.string.cancel, R.layout.item_action_cancel));
			ActionSheet.show(this, actions);
		}
	}

	/**
	 * Called by DeleteUploadAction before it removes the row; sends CMD_PROJECT_PUBLIC with type
	 * 1031 and the removed model.
	 */
	public final void publish(UploadMdl upload) {
		sendNotification(new Notification(
				"CMD_PROJECT_PUBLIC",
				this.mediatorName,
				1031, upload));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (albumItem != null) {
			outState.putSerializable("data", albumItem);
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * No commands are bound here, so this screen only reacts to the responses named in
	 * listNotificationInterests.
	 */
	@Override
	public void registNotifications() {

	}

	@Override
	public void removeNotifications() {

	}

}
