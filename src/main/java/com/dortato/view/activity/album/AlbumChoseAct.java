/*
 * Lists the current user's albums so one can be picked, and offers a create-album title button
 * when the class permission code has flag 32. registNotifications creates the paging ListDataCmd
 * and registers it as CMD_MY_ALBUM_LISTGET. loadAlbumList configures and reloads it; results
 * arrive as RES_MY_ALBUM_LISTGET and failures in handleException. Picking an album sends
 * CMD_PROJECT_PUBLIC type 1024 with the item and closes, and a RES_PROJECT_PUBLIC note of type
 * 1025 triggers a reload.
 */
package com.dortato.view.activity.album;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.command.ListDataCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.JsonParams;
import com.dortato.controller.util.PersonUtils;
import com.dortato.model.album.AlbumItemMdl;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.adapter.AlbumListAdapter;
import com.dortato.view.widget.ui.PullDownView;

import java.util.ArrayList;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

@Ignore(index=R.layout.album_choose_dialog)
public class AlbumChoseAct extends MYBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	@Bind(viewId=R.id.pd_choose_photo)
	private PullDownView pullDownView;
	@Bind(viewId = R.id.lv_choose_photo)
	private ListView listView;
	@Bind(viewId=R.id.title_next)
	private TextView backView;
	@Bind(viewId=R.id.title_main)
	private TextView titleView;
	@Bind(viewId=R.id.title_rigth)
	private TextView submitView;
	
	private ListDataCmd listRequest;
	private ArrayList dataList;
	private AlbumListAdapter albumAdapter;

	@SuppressWarnings("unchecked")
	@Override
	public void handNotification(INotification note) {
		super.handNotification(note);
		if ("RES_MY_ALBUM_LISTGET".equals(note.getName())) {
			if (albumAdapter != null) {
				// Each response replaces the whole list rather than appending. dataList is the
				// list handed to the adapter in initView, so it is refilled in place, not
				// reassigned.
				pullDownView.clearHeaderExtra();
				dataList.clear();
				ArrayList<AlbumItemMdl> myAlbumList = (ArrayList<AlbumItemMdl>)note.getObj();
				dataList.addAll(myAlbumList);
				albumAdapter.notifyDataSetChanged();
			}
		}else if("RES_PROJECT_PUBLIC".equals(note.getName())){
			switch(note.getType()){
			case 1025:
				loadAlbumList();
				break;
			}
		}
	}

	@Override
	public void handleException(SoftException se) {
		if (se.getNotification() != null) {
			String cmdName = se.getNotification().getName();
			if ("CMD_MY_ALBUM_LISTGET".equals(cmdName)) {
				if (listRequest != null) {
					// The paging command is reset after every failure of this command.
					listRequest.reset();
				}
				// When albums are already shown, a failure other than NO_DATA_BACK keeps them.
				// Only network errors get a toast, and the other errors stay silent.
				if (albumAdapter != null && albumAdapter.getCount() > 0 && se.getType() != ErrorCode.NO_DATA_BACK) {
					if (se.getType() == ErrorCode.NET_EXCEPTION) {
						showToast(R.string.nets_error);
					}
					return;
				}
				// With nothing to show, the pull-down header carries the message. Its second
				// argument is 1 for the empty-list case and 2 for the error cases.
				if (se.getType() == ErrorCode.DATA_PARAM_ERROR) {
					bindPullDownHeader(pullDownView, 2,R.string.data_param_error);
				}else if (se.getType() == ErrorCode.NET_EXCEPTION) {
					bindPullDownHeader(pullDownView, 2,R.string.nets_error);
				}else if (se.getType() == ErrorCode.NO_DATA_BACK) {
					// NO_DATA_BACK always clears the list, even when albums were shown before,
					// because the early return above excludes that type.
					dataList.clear();
					if (albumAdapter != null) {
						albumAdapter.notifyDataSetChanged();
					}
					bindPullDownHeader(pullDownView, 1,R.string.no_album);
				}else if (se.getType() == ErrorCode.SERVER_REPONSE_ERROR) {
					bindPullDownHeader(pullDownView, 2,R.string.server_data_error);
				}
			}
		}
	}

	@Override
	public void initView(View self, Bundle savedInState) {
		dataList = new ArrayList();
		albumAdapter = new AlbumListAdapter(MYApplication.getInstance().getBaseContext(), dataList,mediatorName);
		listView.setAdapter(albumAdapter);
		listView.setDivider(getResources().getDrawable(R.drawable.line_default));
		listView.setDividerHeight(2);
		listView.setOnItemClickListener(this);
		backView.setOnClickListener(this);
		titleView.setText(R.string.choose_collection_title);
		// Flag 32 in the class permission code gates the create-album button. Without it the right
		// title view is left untouched and gets no click listener.
		if(PersonUtils.hasFlag(MYApplication.getInstance().getPerson().getClassInfo().getQxIntCode(), 32)){
			submitView.setVisibility(View.VISIBLE);
			submitView.setOnClickListener(this);
			submitView.setText(R.string.create_collection);
		}
		loadAlbumList();
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] {"RES_MY_ALBUM_LISTGET","RES_PROJECT_PUBLIC"};
	}
	
	/**
	 * 查询我的相册列表
	 */
	private void loadAlbumList() {
		// loadAlbumList dereferences listRequest, so it depends on registNotifications having run
		// first.
		JSONObject json = JsonParams.activitySearchQuery(MYApplication.getInstance().getPerson().getClassInfo().getClass_id()
					, MYApplication.getInstance().getPerson().getUser_id(), "my", "");
		// The same command instance is reconfigured on every load, so a reload after 1025 uses
		// identical settings.
		listRequest.setPullDownView(pullDownView);
		listRequest.setAction("getAlbumList");
		listRequest.setModule("photo_busi");
		listRequest.setParams(json);
		listRequest.setMediatorName(mediatorName);
		listRequest.setResultName("RES_MY_ALBUM_LISTGET");
		listRequest.setCmd("CMD_MY_ALBUM_LISTGET");
		listRequest.setPaging(true);
		listRequest.reload();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_next:
			finish();
			break;
		case R.id.title_rigth:
			changeView(AddAlbumAct.class);
			break;
		}
		
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The list position is shifted down by one before indexing the adapter, so tapping
		// position 3 picks adapter item 2.
		AlbumItemMdl albumItem=(AlbumItemMdl)albumAdapter.getItem(position-1);
		// Type 1024 carries the chosen album to CMD_PROJECT_PUBLIC before the chooser closes.
		sendNotification(new Notification("CMD_PROJECT_PUBLIC", mediatorName,1024,albumItem));
		finish();
	}

	@Override
	public void registNotifications() {
		// A new command is created on each registration, and loadAlbumList reuses this instance.
		listRequest=new ListDataCmd();
		registNotification("CMD_MY_ALBUM_LISTGET", listRequest);
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_MY_ALBUM_LISTGET");
	}
	
}
