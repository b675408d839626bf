/*
 * Lists the class's albums that match a search keyword, in one of two layouts over a single shared
 * dataList. Mode 1102 uses AlbumAdapter2 with no divider; mode 1103 uses AlbumListAdapter with a
 * divider and long-click. onFlipProgress swaps the ListView's adapter partway through a flip.
 * Loading follows the same order as the other list fragments: registNotifications creates the
 * ListDataCmd, initView configures and reloads it, and RES_ALBUM_LISTGET_SEARCH refills the list.
 * Taps on the publish bar, on rows in item mode and on the delete action lead to publishing, photo
 * viewing and the delete dialog. The dialog's listeners reach back into loadingDialog and
 * selectedAlbum.
 */
package com.dortato.view.list;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dortato.R;
import com.dortato.controller.command.ListDataCmd;
import com.dortato.controller.flip.FlipListener;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.JsonParams;
import com.dortato.controller.util.PersonUtils;
import com.dortato.model.album.AlbumItemMdl;
import com.dortato.view.activity.album.PhotoListAct;
import com.dortato.view.adapter.AlbumAdapter2;
import com.dortato.view.adapter.AlbumListAdapter;
import com.dortato.view.fragment.PullStatusFragment;
import com.dortato.view.widget.dialog.CustomDialog;
import com.dortato.view.widget.dialog.LoadingDialog;
import com.dortato.view.widget.ui.PullDownView;

import java.util.ArrayList;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.dispatch.NotificationFacade;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.view.util.UI;
import org.json.JSONObject;

@Ignore(index = R.layout.frag_ub_album_list2)
public final class AlbumListFragment extends PullStatusFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, FlipListener
{
	@Bind(viewId = R.id.pub_layout)
	private LinearLayout publishLayout;

	@Bind(viewId = R.id.count_text)
	private TextView countText;

	@Bind(viewId = R.id.frag_pulldownview)
	private PullDownView pullDownView;

	@Bind(viewId = R.id.allAlbumListType1)
	private ListView listView;

	private ListDataCmd request;
	private AlbumAdapter2 albumAdapter;
	private String keyword;
	private ArrayList dataList;
	private AlbumListAdapter itemAdapter;
	/**
	 * Gate for onFlipProgress. While it is false, flip progress leaves the layout unchanged.
	 */
	private boolean switchPending = false;
	/**
	 * Package-visible so DeleteAlbumListener can create this dialog once and reuse it on later
	 * deletes.
	 */
	LoadingDialog loadingDialog;
	// 1102 shows albumAdapter, 1103 shows itemAdapter
	private int viewMode = 1102;
	/**
	 * Package-visible. DeleteAlbumListener reads the album id from it, and onClick opens the
	 * delete dialog only when it is non-null.
	 */
	AlbumItemMdl selectedAlbum;

	@Override
	public final void onFlipProgress(float degress, int status)
	{
		// The swap happens once progress passes 0.5. switchPending is cleared so that later
		// progress calls in the same flip do nothing.
		if (switchPending && degress >0.5 && albumAdapter != null && itemAdapter != null)
		{
			switchPending = false;
			if (status == 1102)
			{
				viewMode = 1102;
				// Album mode uses a transparent divider and drops long-click. Item mode restores
				// the divider drawable and re-attaches this fragment as the long-click listener.
				listView.setDivider(new ColorDrawable(0x00000000));
				listView.setOnItemLongClickListener(null);
				listView.setAdapter(albumAdapter);
			}
			else
			{
				viewMode = 1103;
				listView.setDivider(getResources().getDrawable(R.drawable.common_bg_list_divider));
				listView.setOnItemLongClickListener(this);
				listView.setAdapter(itemAdapter);
			}
		}
	}

	@Override
	public final void handNotification(INotification notification)
	{
		// Both adapters are notified, since they read the same list.
		if ("RES_ALBUM_LISTGET_SEARCH".equals(notification.getName()) && albumAdapter != null && itemAdapter != null)
		{
			pullDownView.clearHeaderExtra();
			dataList.clear();
			dataList.addAll((ArrayList) notification.getObj());
			albumAdapter.notifyDataSetChanged();
			itemAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void handleException(SoftException e)
	{
		if (e.getNotification() != null && "CMD_ALBUM_LISTGET_SEARCH".equals(e.getNotification().getName()))
		{
			if (request != null)
				request.reset();
			// The emptiness test reads albumAdapter, but both adapters share dataList, so the
			// count is the same in either mode.
			if (albumAdapter != null && albumAdapter.getCount() > 0 && e.getType() != ErrorCode.NO_DATA_BACK)
			{
				if (e.getType() == ErrorCode.NET_EXCEPTION)
					showToast(R.string.err_net);
			}
			else if (e.getType() == ErrorCode.DATA_PARAM_ERROR)
				showStatus(pullDownView, 2, R.string.user_invalid);
			else if (e.getType() == ErrorCode.NET_EXCEPTION)
				showStatus(pullDownView, 2, R.string.err_net);
			else if (e.getType() == ErrorCode.NO_DATA_BACK)
			{
				dataList.clear();
				if (albumAdapter != null)
					albumAdapter.notifyDataSetChanged();
				if (itemAdapter != null)
					itemAdapter.notifyDataSetChanged();
				showStatus(pullDownView, 1, R.string.no_data);
			}
			else if (e.getType() == ErrorCode.SERVER_REPONSE_ERROR)
				showStatus(pullDownView, 2, R.string.err_client_support_version);
		}
	}

	@Override
	public final void initView(View root, Bundle savedInstanceState)
	{
		dataList = new ArrayList();
		albumAdapter = new AlbumAdapter2(getActivity(), dataList, mediatorName);
		albumAdapter.lock();
		itemAdapter = new AlbumListAdapter(MYApplication.getInstance().getBaseContext(),dataList,mediatorName);
		
		listView.setAdapter(albumAdapter);
		// Long-click is attached even though the list starts in album mode. onItemLongClick
		// returns false, so the event is never consumed.
		listView.setOnItemLongClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setDivider(new ColorDrawable(0x00000000));

		Bundle data = getArguments();
		if (data != null)
		{
			keyword = data.getString("data");
		}
		if (keyword == null)
		{
			keyword = "";
		}
		// keyword is resolved just above, because the request parameters are built from it here.
		JSONObject params = JsonParams.activitySubjectSearch(MYApplication.getInstance().getPerson().getClassInfo()
				.getClass_id(), MYApplication.getInstance().getPerson().getUser_id(), "all", "", keyword);
		request.setPullDownView(pullDownView);
		request.setAction("getAlbumList");
		request.setModule("photo_busi");
		request.setParams(params);
		request.setMediatorName(mediatorName);
		request.setResultName("RES_ALBUM_LISTGET_SEARCH");
		request.setCmd("CMD_ALBUM_LISTGET_SEARCH");
		request.setPaging(true);
		request.reload();
		publishLayout.setOnClickListener(this);
		countText.setText(R.string.publish_to_public_circle);

	}

	@Override
	public final String[] listNotificationInterests()
	{
		return (new String[] { "RES_ALBUM_LISTGET_SEARCH" });
	}

	@Override
	public final void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.pub_layout:
			// Asks for publishing with code 1105 and no payload. The row path in onItemClick uses
			// code 1104 and passes an album.
			sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 1105, null));
			break;
		case R.id.album_op_delete:
		{
			// With no album selected, nothing opens, so the delete listener is only created while
			// selectedAlbum is set.
			if (selectedAlbum != null)
			{
				final CustomDialog dialog = new CustomDialog(getActivity(), R.style.CustomDialogStyle, R.layout.xml_alert_cancel_oringe);
				View mView = dialog.getView();
				dialog.show();
				TextView title = (TextView)UI.getView(mView,R.id.title);
				title.setText(R.string.album_edit_delete);
				TextView content = (TextView)UI.getView(mView,R.id.content);
				content.setText(R.string.album_dialog_msg_delete);
				Button btnRight =(Button)UI.getView(mView,R.id.btn_right);
				content.setVisibility(View.VISIBLE);
				Button btnOther = (Button)UI.getView(mView,R.id.btn_other);
				// The right button confirms the delete and the other button only dismisses. Each
				// listener holds this fragment and the dialog.
				btnRight.setOnClickListener(new DeleteAlbumListener(this, dialog));
				btnOther.setOnClickListener(new CancelDialogListener(this, dialog));
				
			}
			
			break;
		}
		default:
			break;
		}
	}

	@Override
	public final void onDestroy()
	{
		if (albumAdapter != null)
			albumAdapter.recycleDefaultBitmap();
		super.onDestroy();
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) 
	{
		return false;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// Taps act only in item mode (1103). In album mode they fall through with no effect here.
		if( itemAdapter != null && viewMode == 1103 )
		{
			AlbumItemMdl announceMdl = (AlbumItemMdl) itemAdapter.getItem(position-1);
			// Tapping a different row while another is selected moves the selection, if the user
			// is allowed. With nothing selected (-1), or with the selected row tapped, the album
			// opens instead. Example: with index 2 selected, tapping position 3 gives index 2, so
			// PhotoListAct opens. Tapping position 5 gives index 4, so the permission check runs.
			if(itemAdapter.getSelectedIndex() != -1 && itemAdapter.getSelectedIndex()!= position-1)
			{
				// Allowed when the user owns the album or the class permission code has flag 16
				// set.
				if(!MYApplication.getInstance().getPerson().getUser_id().equals(announceMdl.getMoy_user_id())
						&& !PersonUtils.hasFlag(MYApplication.getInstance().getPerson().getClassInfo().getQxIntCode(), 16))
				{
					// A duration of 0 is Toast.LENGTH_SHORT.
					Toast.makeText(MYApplication.getInstance().getApplicationContext(),MYApplication.getInstance().getString(R.string.toast_no_auth), 0).show();
				}
				else
				{
					// Sent through the global NotificationFacade instead of this fragment's
					// sendNotification. The selection moves only after this notification is sent.
					NotificationFacade.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 1104, announceMdl));
					itemAdapter.setSelectedIndex(position-1);
				}
			}
			else
			{
				Bundle data = new Bundle();
				data.putSerializable("data", (AlbumItemMdl) itemAdapter.getItem(position-1));
				changeView(PhotoListAct.class, data);
			}
		}
	}

	@Override
	public final void registNotifications()
	{
		request = new ListDataCmd();
		registNotification("CMD_ALBUM_LISTGET_SEARCH", request);
	}

	@Override
	public final void removeNotifications()
	{
		removeNotification("CMD_ALBUM_LISTGET_SEARCH");
	}
}
