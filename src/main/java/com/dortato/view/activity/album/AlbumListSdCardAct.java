/*
 * Lists image folders that arrive either through the intent extra "dataList" or from saved state
 * under "data", together with an AlbumItemMdl that is passed on unchanged. Tapping a row opens
 * AlbumDetailAct with the folder, the size of its getPressImageFolder list and that item. A
 * RES_PROJECT_PUBLIC notification of type 1023 that carries a folder replaces the list entry with
 * the same getFolderConver value and refreshes the adapter. finish clears MYApplication's pending
 * items, and onDestroy releases the adapter's default bitmap.
 */
package com.dortato.view.activity.album;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.model.album.AlbumItemMdl;
import com.dortato.model.album.ImageFolderMdl;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.adapter.FolderAdapter;

import java.util.ArrayList;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 通用文件列表<br>
 * 显示sd卡中文件夹列表
 */
@Ignore(index = R.layout.activity_album_list)
public class AlbumListSdCardAct extends MYBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * listView
	 */
	@Bind(viewId = R.id.folder_list)
	private ListView folderListView;
	/**
	 * 文件adapter
	 */
	private FolderAdapter folderAdapter;
	/**
	 * 文件列表
	 */
	private ArrayList dataList;
	/**
	 * 文件实体
	 */
	private AlbumItemMdl albumItem;
	/**
	 * 返回按钮
	 */
	@Bind(viewId = R.id.head_left_button_back)
	private TextView backButton;
	/**
	 * 中间文字标题
	 */
	@Bind(viewId = R.id.center_txt)
	private TextView titleText;
	/**
	 * 关闭时清除应用中缓存的列表
	 */
	@Override
	public void finish() {
		// The clear runs before super.finish, so the back button, which calls finish, empties the
		// shared pending items each time this screen closes.
		MYApplication.getPendingItems().clear();
		super.finish();
	}
	/**
	 * 处理代理反馈的通知
	 * @param notification  接收到的notification
	 */
	@Override
	public void handNotification(INotification notification) {
		super.handNotification(notification);
		if ("RES_PROJECT_PUBLIC".equals(notification.getName())) {
			switch (notification.getType()) {
			case 1023:
				ImageFolderMdl imageMdl = (ImageFolderMdl) notification.getObj();
				if (imageMdl != null) {
					// Entries are matched by equal getFolderConver values, and only the first
					// match is replaced; if nothing matches, the list stays the same, but the
					// adapter is still refreshed.
					for (int i = 0; i < dataList.size(); i++) {
						if (((ImageFolderMdl) dataList.get(i)).getFolderConver().equals(imageMdl.getFolderConver())) {
							dataList.set(i,imageMdl);
							break;
						}
					}
					folderAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void handleException(SoftException e) {
	}
	/**
	 * 控件绑定注入完成后进行扩展操作
	 * @param view
	 *            注入的View
	 * @param savedInstanceState
	 *            存储的数据
	 */
	@Override
	public void initView(View view, Bundle savedInstanceState) {
		// Saved state takes priority over intent extras; note that the saved key is "data" while
		// the intent key is "dataList".
		if (savedInstanceState != null) {
			dataList = (ArrayList) savedInstanceState.getSerializable("data");
			albumItem = (AlbumItemMdl) savedInstanceState.getSerializable("itemMdl");
		} else {
			if (getIntent().getExtras() != null) {
				dataList = (ArrayList) getIntent().getExtras().getSerializable("dataList");
				albumItem = (AlbumItemMdl) getIntent().getExtras().getSerializable("itemMdl");
			}
			// An empty list gives the adapter and the loop in handNotification a non-null list
			// when no extras were passed.
			if (dataList == null) {
				dataList = new ArrayList();
			}
		}
		folderListView.setOnScrollListener(new FolderScrollListener(AlbumListSdCardAct.this));
		backButton.setOnClickListener(this);
		titleText.setText(R.string.common_file_title);
		// handNotification edits dataList in place and then calls notifyDataSetChanged on this
		// adapter.
		folderAdapter = new FolderAdapter(dataList);
		folderListView.setAdapter(folderAdapter);
		folderListView.setOnItemClickListener(this);
	}

	@Override
	public String[] listNotificationInterests() {
		String cKeys[] = { "RES_PROJECT_PUBLIC", };
		return cKeys;
	}
	/**
	 * 点击事件
	 * @param v View
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_button_back:
			this.finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		// The adapter exists only after initView has run, so the null check covers a destroy that
		// comes before it.
		if (folderAdapter != null) {
			folderAdapter.recycleDefaultBitmap();
		}
		super.onDestroy();
	}
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// The clicked position is used directly as an index into dataList, so every element must
		// be an ImageFolderMdl.
		ImageFolderMdl imageMdl = (ImageFolderMdl) dataList.get(position);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("data", imageMdl);
		mBundle.putInt("pressInt", imageMdl.getPressImageFolder().size());
		mBundle.putSerializable("itemMdl", albumItem);
		changeView(AlbumDetailAct.class, mBundle);
	}
	@Override
	public void registNotifications() {
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Values are stored only when non-null, under the keys that initView reads on recreation.
		if (dataList != null) {
			outState.putSerializable("data", dataList);
		}
		if (albumItem != null) {
			outState.putSerializable("itemMdl", albumItem);
		}
		super.onSaveInstanceState(outState);
	}
	@Override
	public void removeNotifications() {
	}
}
