/*
 * Shows the current user's albums in one ListView that swaps between two adapters sharing a single
 * backing list, with a flip animation that changes adapters halfway through. The list query is
 * built the first time doWithAction gets the single action 3003; after that, refreshes are asked
 * for by clearing the list command's cache. List results, flip requests, selection changes and
 * delete results arrive in handNotification, while list and delete failures arrive in
 * handleException. Picking an album sets selectedAlbum and shows the delete bar. The confirm
 * button in the delete dialog is a DeleteAlbumListener, which reads loadingDialog and
 * selectedAlbum straight from this fragment.
 */
package com.dortato.view.album;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.command.ListDataCmd;
import com.dortato.controller.b.album.DeleteAlbumCmd;
import com.dortato.controller.flip.FlipAnimation;
import com.dortato.controller.flip.FlipListener;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.JsonParams;
import com.dortato.model.BaseMdl;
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

@Ignore(index = R.layout.view_fragment_create_album_list)
public final class AlbumListFragment2 extends PullStatusFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		FlipListener {

	/**
	 * Set once the first 3003 action has configured and loaded listCommand and never reset, so the
	 * query is built at most once per fragment instance; it also gates cache clears in
	 * handNotification.
	 */
	private boolean albumLoaded = false;

	@Bind(viewId = R.id.pull_refresh_list)
	private PullDownView pullDownView;

	@Bind(viewId = R.id.photo_wall)
	private ListView listView;

	/**
	 * Handed to both adapters in initView; results and errors change its contents in place and
	 * notify both adapters instead of assigning a new list.
	 */
	private ArrayList dataList;
	

	@Bind(viewId = R.id.deletePanel)
	private View selectBar;

	@Bind(viewId = R.id.delete_container)
	private LinearLayout deleteLayout;
	@Bind(viewId = R.id.cancel_container)
	private LinearLayout cancelLayout;
	@Bind(viewId = R.id.delete_text)
	private TextView deleteText;
	@Bind(viewId = R.id.cancel_text)
	private TextView cancelText;

	/**
	 * Created in registNotifications, configured on the first load, and told to clearCache
	 * wherever a refresh is wanted.
	 */
	private ListDataCmd listCommand;
	private AlbumAdapter2 albumAdapter;
	private AlbumListAdapter selectAdapter;
	/**
	 * Package-private so DeleteAlbumListener can create and show it; it is dismissed when the
	 * delete result or delete failure arrives.
	 */
	LoadingDialog loadingDialog;
	/**
	 * Album the delete bar acts on: set by a 1104 notification with this mediator's name or by a
	 * tap in select mode, and cleared by 1105 or a successful delete.
	 */
	AlbumItemMdl selectedAlbum;

	/**
	 * True from the start of a flip until onFlipProgress has swapped adapters, so the swap happens
	 * only once per flip.
	 */
	private boolean switching = false;
	// 1102: albumAdapter is shown, 1103: selectAdapter is shown
	private int listMode = 1102;

	/**
	 * pf is the notification type given to FlipAnimation, that is, the mode to switch to. For
	 * example, p = 0.3 does nothing, while p = 0.55 with pf 1103 shows the select adapter and
	 * clears switching, so a later call at 0.8 is ignored.
	 */
	@Override
	public void onFlipProgress(float p, int pf) {
		if (switching) {
			if (p > 0.5 && albumAdapter != null && selectAdapter != null) {
				switching = false;
				if (pf == 1102) {
					listMode = 1102;
					// Album mode has no divider height; select mode uses activity_spacing, and
					// initView makes the divider itself transparent.
					listView.setDividerHeight(0);
					listView.setAdapter(albumAdapter);
				} else {
					listMode = 1103;
					listView.setDividerHeight((int) getResources()
							.getDimension(R.dimen.activity_spacing));
					listView.setAdapter(selectAdapter);
				}
			}
		}
	}

	@Override
	public void doWithAction(int[] p, Object obj) {
		super.doWithAction(p, obj);
		// Runs only for an action array holding exactly the one value 3003. The query uses the
		// logged-in person's class and user ids, and paging is enabled before reload.
		if (p.length == 1 && p[0] == 3003 && !albumLoaded) {
			albumLoaded = true;
			JSONObject param = JsonParams.activitySearchQuery(MYApplication.getInstance()
					.getPerson().getClassInfo().getClass_id(), MYApplication.getInstance()
					.getPerson().getUser_id(), "myphoto", "");
			listCommand.setPullDownView(pullDownView);
			listCommand.setAction("getAlbumList");
			listCommand.setModule("photo_busi");
			listCommand.setParams(param);
			listCommand.setMediatorName(mediatorName);
			listCommand.setResultName("RES_MY_ALBUM_LISTGET");
			listCommand.setCmd("CMD_MY_ALBUM_LISTGET");
			listCommand.setPaging(true);
			listCommand.reload();
		}
	}

	@Override
	public void handNotification(INotification notification) {
		if ("RES_MY_ALBUM_LISTGET".equals(notification
				.getName())) {
			// Drops results that come before initView has made the adapters. Otherwise it replaces
			// the shared list's contents and notifies both adapters, since both read dataList.
			if (albumAdapter != null && selectAdapter != null) {
				pullDownView.clearHeaderExtra();
				dataList.clear();
				dataList.addAll((ArrayList) notification.getObj());
				albumAdapter.notifyDataSetChanged();
				selectAdapter.notifyDataSetChanged();
			}
		} else if ("RES_PROJECT_PUBLIC".equals(notification
				.getName())) {
			// 翻转
			if (notification.getType() == 1102
					|| notification.getType() == 1103) {
				// Rotates around the list's centre, so a 600 by 800 list flips about (300, 400).
				// The flag is true for 1102 and false for 1103, and the type is passed so
				// onFlipProgress knows which mode to switch to.
				float w = listView.getWidth();
				float h = listView.getHeight();
				FlipAnimation texrurerotation = null;
				float ax = w / 2;
				float ay = h / 2;
				switching = true;
				if (notification.getType() == 1102) {
					texrurerotation = new FlipAnimation(ax, ay, true,
							notification.getType());
				} else if (notification.getType() == 1103) {
					texrurerotation = new FlipAnimation(ax, ay, false,
							notification.getType());
				}
				if (texrurerotation != null) {
					texrurerotation.setListener(this);
					// Keeps the final transform applied after the animation ends.
					texrurerotation.setFillAfter(true);
					listView.startAnimation(texrurerotation);
				}
			} else if (notification.getType() == 1104) {
				AlbumItemMdl item = (AlbumItemMdl) notification.getObj();
				// Accepts the selection only when the item carries this fragment's mediatorName;
				// receivers with another name ignore it.
				if (mediatorName.equals(item.getMeditorName())) {
					selectedAlbum = item;
					selectBar.setVisibility(View.VISIBLE);
				}
			} else if (notification.getType() == 1105) {
				// Expects initView to have run, because both adapters are used here without null
				// checks.
				selectedAlbum = null;
				albumAdapter.clearSelection();
				selectAdapter.clearSelection();
				selectBar.setVisibility(View.GONE);
			} else if (notification.getType() == 1106) {
				// Reloads the list, once the tab has loaded it (before that the command has no query).
				if (listCommand != null && albumLoaded) {
					listCommand.clearCache();
				}
			} else if (notification.getType() == 1025) {
				// Handled the same as 1106.
				if (listCommand != null && albumLoaded) {
					listCommand.clearCache();
				}
			}
		} else if ("RES_DELETE_ALBUM".equals(notification
				.getName())) {
			// Dismisses the loading dialog whatever the result. Only on RESULT_OK does it toast,
			// broadcast 1107 and then 1105, drop the selection and clear the list cache.
			BaseMdl baseMdl = (BaseMdl) notification.getObj();
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (baseMdl.getResultCode() == BaseMdl.RESULT_OK) {
				showToast(R.string.delete_activity_success);
				sendNotification(new Notification(
						"CMD_PROJECT_PUBLIC", "",
						1107, null));
				sendNotification(new Notification(
						"CMD_PROJECT_PUBLIC", "",
						1105, null));
				selectedAlbum = null;
				if (listCommand != null) {
					listCommand.clearCache();
				}
			}
		}
	}

	@Override
	public void handleException(SoftException exception) {
		// Exceptions without a notification are ignored.
		if (exception.getNotification() != null) {
			if ("CMD_MY_ALBUM_LISTGET".equals(exception
					.getNotification().getName())) {
				if (listCommand != null) {
					listCommand.reset();
				}
				// When items are already listed, they are kept, unless the error is NO_DATA_BACK:
				// a network error only toasts and other errors stay silent. For example,
				// NET_EXCEPTION with five albums shown gives a toast, while the same error on an
				// empty list shows the network status.
				if (albumAdapter != null && albumAdapter.getCount() > 0
						&& exception.getType() != ErrorCode.NO_DATA_BACK) {
					if (exception.getType() == ErrorCode.NET_EXCEPTION) {
						showToast(R.string.network_error_tip);
					}
					return;
				}
				if (exception.getType() == ErrorCode.DATA_PARAM_ERROR) {
					showStatus(pullDownView, 2, R.string.param_error);
				} else if (exception.getType() == ErrorCode.NET_EXCEPTION) {
					showStatus(pullDownView, 2, R.string.network_error_tip);
				} else if (exception.getType() == ErrorCode.NO_DATA_BACK) {
					// NO_DATA_BACK empties the shared list and shows status 1 with the no-data
					// text. The other handled types show status 2, and unlisted types show
					// nothing.
					dataList.clear();
					if (albumAdapter != null) {
						albumAdapter.notifyDataSetChanged();
					}
					if (selectAdapter != null) {
						selectAdapter.notifyDataSetChanged();
					}
					showStatus(pullDownView, 1, R.string.load_nodata);
				} else if (exception.getType() == ErrorCode.SERVER_REPONSE_ERROR) {
					showStatus(pullDownView, 2, R.string.server_response_error);
				}
			} else if ("CMD_DELETE_ALBUM"
					.equals(exception.getNotification().getName())) {
				// On a failed delete the selection stays, so the user can try again.
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				showToast(R.string.delete_album_failed);
			}
		}
	}

	@Override
	public void initView(View v, Bundle savedInstanceState) {
		dataList = new ArrayList();
		// The album adapter gets the activity, while the select adapter gets the application's
		// base context. The album adapter is shown first, matching listMode's starting 1102.
		albumAdapter = new AlbumAdapter2(getActivity(), dataList, mediatorName);
		selectAdapter = new AlbumListAdapter(MYApplication.getInstance()
				.getBaseContext(), dataList, mediatorName);
		listView.setAdapter(albumAdapter);
		// A transparent divider means only its height, set in onFlipProgress, has any effect.
		Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
		listView.setDivider(drawable);
		listView.setOnItemLongClickListener(this);
		listView.setOnItemClickListener(this);

		deleteLayout.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);
		
		
		// Removes any compound drawables from both labels before giving them text.
		deleteText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		cancelText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		deleteText.setText(R.string.delete_text);
		cancelText.setText(R.string.cancel);

	}

	@Override
	public String[] listNotificationInterests() {
		// Names this fragment subscribes to; handNotification branches on exactly these.
		return new String[] {
				"RES_MY_ALBUM_LISTGET",
				"RES_DELETE_ALBUM",
				"RES_PROJECT_PUBLIC"
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete_container:
			// The confirmation dialog opens only while an album is selected, which
			// DeleteAlbumListener relies on.
			if (selectedAlbum != null) {
				final CustomDialog dialog = new CustomDialog(getActivity(),
						R.style.Theme_dialog, R.layout.delete_dialog);
				View view = dialog.getView();
				// The dialog is shown before its views are looked up and filled.
				dialog.show();
				TextView title = (TextView) UI.getView(view, R.id.tv_title);
				title.setText(R.string.prompt);
				TextView content = (TextView) UI.getView(view,
						R.id.tv_cotent);
				content.setText(R.string.delete_album_tip);
				Button sure = (Button) UI.getView(view, R.id.btn_ok);
				content.setVisibility(View.VISIBLE);
				Button cancel = (Button) UI.getView(view, R.id.btn_cancel);
				sure.setOnClickListener(new DeleteAlbumListener(this, dialog));
				cancel.setOnClickListener(new CancelDialogListener(this, dialog));
			}
			break;
		case R.id.cancel_container:
			// Cancel clears the selection by broadcast; the 1105 branch in handNotification hides
			// the bar.
			sendNotification(new Notification(
					"CMD_PROJECT_PUBLIC", "",
					1105, null));
			break;
		}
		
	}

	@Override
	public void onDestroy() {
		if (albumAdapter != null) {
			// Frees the album adapter's default bitmap before the base class is destroyed.
			albumAdapter.recycleDefaultBitmap();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Acts only in select mode, with positions shifted down by one to index the adapter, so
		// tapping position 3 addresses item 2. With no selection, or a tap on the selected item,
		// it opens PhotoListAct with that item under "data".
		if (selectAdapter != null && listMode == 1103) {
			if (selectAdapter.getSelectedIndex() == -1
					|| selectAdapter.getSelectedIndex() == (position - 1)) {
				
				Bundle data = new Bundle();
				data.putSerializable("data", (AlbumItemMdl) selectAdapter.getItem(position - 1));
				
				changeView(PhotoListAct.class, data);
			}
			else
			{
				// Moves the selection to this item and updates selectedAlbum without broadcasting
				// 1104, so the delete bar's visibility does not change here.
				selectAdapter.setSelectedIndex(position - 1);
				selectedAlbum = (AlbumItemMdl) selectAdapter.getItem(position - 1);
			}
		}		
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (selectAdapter != null && listMode == 1103) {
			AlbumItemMdl item = (AlbumItemMdl) selectAdapter
					.getItem(position - 1);
			// The adapter's selected index is compared with the item's own index. A match
			// broadcasts 1105 and sets the selection to -1; otherwise it broadcasts 1104 with the
			// item and selects position - 1.
			if (selectAdapter.getSelectedIndex() == item.getIndex()) {
				NotificationFacade.getInstance().sendNotification(
						new Notification(
								"CMD_PROJECT_PUBLIC", "",
								1105, item));
				selectAdapter.setSelectedIndex(-1);
			} else {
				NotificationFacade.getInstance().sendNotification(
						new Notification(
								"CMD_PROJECT_PUBLIC", "",
								1104, item));
				selectAdapter.setSelectedIndex(position - 1);
			}
			// Returning true consumes the long press, so onItemClick is not also fired; outside
			// select mode it returns false.
			return true;
		}
		return false;
	}

	@Override
	public void registNotifications() {
		// listCommand stays null until registration, which is why other methods null-check it.
		listCommand = new ListDataCmd();
		registNotification("CMD_MY_ALBUM_LISTGET", listCommand);
		registNotification("CMD_DELETE_ALBUM", new DeleteAlbumCmd());
	}

	@Override
	public void removeNotifications() {
		// Unregisters the same two command names that registNotifications registered.
		removeNotification("CMD_MY_ALBUM_LISTGET");
		removeNotification("CMD_DELETE_ALBUM");
	}

}
