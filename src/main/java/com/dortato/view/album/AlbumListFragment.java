/*
 * Shows the class albums in one ListView that flips between a grid adapter and an editable list
 * adapter, both backed by the same dataList. Loading and deletion run through commands registered
 * in registNotifications: initView configures and reloads the list command, and results and errors
 * come back through handNotification and handleException. Selection is driven by
 * RES_PROJECT_PUBLIC notifications of type 1104 and 1105, which set or clear selectedAlbum and
 * toggle the delete bar. The two helper click listeners read and write selectedAlbum and
 * loadingDialog directly.
 */
package com.dortato.view.album;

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
import com.dortato.controller.b.album.DeleteAlbumCmd;
import com.dortato.controller.flip.FlipAnimation;
import com.dortato.controller.flip.FlipListener;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.JsonParams;
import com.dortato.controller.util.PersonUtils;
import com.dortato.model.BaseMdl;
import com.dortato.model.album.AlbumItemMdl;
import com.dortato.view.adapter.AlbumAdapter2;
import com.dortato.view.adapter.AlbumListAdapter;
import com.dortato.view.activity.album.PhotoListAct;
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

/**
 * 相册页面
 * 
 * @class AlbumListFragment
 * 
 */
@Ignore(index = R.layout.album_tab_fragment)
public final class AlbumListFragment extends PullStatusFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, FlipListener {

	@Bind(viewId = R.id.pullDownView)
	private PullDownView pullDownView;

	@Bind(viewId = R.id.list)
	private ListView listView;

	@Bind(viewId = R.id.deleteRlt)
	private LinearLayout deleteButton;

	@Bind(viewId = R.id.cancleRlt)
	private LinearLayout cancelButton;

	@Bind(viewId = R.id.selectedBar)
	private View selectBar;

	@Bind(viewId = R.id.tab_button0)
	private TextView gridTab;

	@Bind(viewId = R.id.tab_button1)
	private TextView listTab;

	/**
	 * Shared by gridAdapter and albumEditAdapter; it is refilled in place rather than replaced, so
	 * both adapters keep seeing the same list.
	 */
	private ArrayList dataList;// 数据列表

	/**
	 * Assigned only in registNotifications, where it is registered for CMD_ALL_ALBUM_LISTGET;
	 * initView dereferences it, so registration must come first.
	 */
	private ListDataCmd listCommand;
	// 相册Adapter
	private AlbumAdapter2 gridAdapter;
	/**
	 * Edit-mode adapter that tracks the selected row index, with -1 used when nothing is selected.
	 */
	private AlbumListAdapter albumEditAdapter;
	/**
	 * Set by a type 1104 notification and cleared by 1105 or a successful delete;
	 * AlbumDeleteClickListener reads its id.
	 */
	AlbumItemMdl selectedAlbum;// 当前选中项
	/**
	 * Created lazily by AlbumDeleteClickListener and dismissed here when the delete result or
	 * failure arrives.
	 */
	LoadingDialog loadingDialog;

	/**
	 * True from the start of a flip until its halfway swap, so the adapter is swapped once per
	 * flip even though progress keeps being reported.
	 */
	private boolean animating = false;
	/**
	 * current view type: 1102 grid, 1103 edit list
	 */
	private int viewMode = 1102;
	/**
	 * Swaps the list content once progress passes 0.5. Example: a flip reporting 0.3 then 0.6
	 * swaps on 0.6 only. anim 1102 selects the grid setup (transparent divider, no long-click);
	 * any other value selects the edit list with a divider and long-click enabled.
	 */
	@Override
	public void onFlipProgress(float progress, int anim) {
		if (animating && progress > 0.5F) {
			if (gridAdapter != null && albumEditAdapter != null) {
				// Cleared before swapping so later progress callbacks of the same flip do nothing.
				animating = false;
				if (anim == 1102){
					viewMode = 1102; 
					listView.setDivider(new ColorDrawable(0x00000000));
					listView.setOnItemLongClickListener(null);
					listView.setAdapter(gridAdapter);
				}
				else{
					viewMode = 1103;
					listView.setDivider(this.getResources().getDrawable(
							R.drawable.mc_digg_listview_home_divider));
					listView.setOnItemLongClickListener(this);
					listView.setAdapter(albumEditAdapter);
				}

			}
		}
	}

	/**
	 * Dispatches on the notification name, then, for RES_PROJECT_PUBLIC, on its numeric type.
	 */
	@Override
	public void handNotification(INotification notification) {
		if ("RES_ALL_ALBUM_LISTGET".equals(notification.getName())) {// 获取相册列表
			if (gridAdapter != null && albumEditAdapter != null) {
				pullDownView.clearHeaderExtra();
				// Both adapters wrap dataList, so clearing and refilling it in place and notifying
				// each adapter updates grid and list together.
				dataList.clear();
				dataList.addAll((ArrayList) notification.getObj());
				gridAdapter.notifyDataSetChanged();
				albumEditAdapter.notifyDataSetChanged();
			}
		} else if ("RES_PROJECT_PUBLIC".equals(notification.getName())) {
			if (notification.getType() == 1102
					|| notification.getType() == 1103) {
				// The flip pivots around the list view's center.
				float centerX = listView.getWidth() / (float) 2;
				float centerY = listView.getHeight() / (float) 2;
				// Create a new 3D rotation with the supplied parameter
				// The animation listener is used to trigger the next animation
				FlipAnimation rotation = null;
				// Set before the animation starts so onFlipProgress performs the swap when this
				// flip passes halfway.
				animating = true;
				if (notification.getType() == 1102)
					rotation = new FlipAnimation(centerX, centerY, true,
							notification.getType());
				else if (notification.getType() == 1103) 
					rotation = new FlipAnimation(centerX, centerY, false,
							notification.getType());
				if (rotation != null) {
					rotation.setListener(this);
					// setFillAfter keeps the final transformation applied after the animation
					// ends.
					rotation.setFillAfter(true);
					listView.startAnimation(rotation);
				}

			} else if (notification.getType() == 1104
					&& mediatorName.equals(((AlbumItemMdl) notification
							.getObj()).getMeditorName())) {
				// 选中相册
				selectedAlbum = (AlbumItemMdl) notification.getObj();
				// Selections carrying another mediator's name fail the mediatorName check above,
				// so only a match sets selectedAlbum and shows the delete bar.
				selectBar.setVisibility(View.VISIBLE);
			} else if (notification.getType() == 1105) {
				// Type 1105 clears the selection in both adapters and hides the delete bar; the
				// cancel button and a successful delete both send this type.
				selectedAlbum = null;
				gridAdapter.clearSelection();
				albumEditAdapter.clearSelection();
				selectBar.setVisibility(View.GONE);
			} else if (notification.getType() == 1107) {
				// Types 1107 and 1025 only drop the list command's cache; no reload is started
				// here.
				if (listCommand != null) {
					listCommand.clearCache();
				}
			} else if (notification.getType() == 1025) {
				if (listCommand != null) {
					listCommand.clearCache();
				}
			}
		} else if ("RES_DELETE_ALBUM".equals(notification.getName())) {
			// Any result code other than RESULT_OK only dismisses the loading dialog, and the
			// selection stays.
			BaseMdl mdl = (BaseMdl) notification.getObj();
			if (loadingDialog != null)
				loadingDialog.dismiss();
			if (mdl.getResultCode() == BaseMdl.RESULT_OK) {
				this.showToast(R.string.delete_albums);
				// selectedAlbum is read before it is nulled below; a 1106 notification goes out
				// only when the deleted album belongs to the current user.
				if (MYApplication.getInstance().getPerson().getUser_id()
						.equals(selectedAlbum.getMoy_user_id())) {
					this.sendNotification(new Notification(
							"CMD_PROJECT_PUBLIC", "",
							1106, null));

				}
				// Sends 1105 so the selection is cleared wherever that type is handled, then
				// clears the list command's cache.
				this.sendNotification(new Notification(
						"CMD_PROJECT_PUBLIC", "",
						1105, null));
				selectedAlbum = null;
				if (listCommand != null)
					listCommand.clearCache();
			}

		}
	}

	/**
	 * Handles failures of the two commands this fragment registers, matched by the name of the
	 * failed notification.
	 */
	@Override
	public void handleException(SoftException se) {
		if (se.getNotification() != null) {
			if ("CMD_ALL_ALBUM_LISTGET".equals(se.getNotification()
					.getName())) {// 所有相册
				if (listCommand != null)
					listCommand.reset();
				// A status view replaces the list when nothing is shown yet or the server returned
				// no data; otherwise the existing albums stay visible and only a network error
				// raises a toast. Example: with 5 albums shown, NET_EXCEPTION gives a toast; with
				// 0 shown it gives the no_network status.
				if (gridAdapter == null || gridAdapter.getCount() <= 0
						|| se.getType() == ErrorCode.NO_DATA_BACK) {

					if (se.getType() == ErrorCode.DATA_PARAM_ERROR) {
						showStatus(pullDownView, 2, R.string.add_data_faild);
					} else if (se.getType() == ErrorCode.NET_EXCEPTION) {
						showStatus(pullDownView, 2, R.string.no_network);
					} else if (se.getType() == ErrorCode.NO_DATA_BACK) {
						// No data also empties the shared list, so both adapters drop stale albums
						// before the status is shown.
						dataList.clear();
						if (gridAdapter != null)
							gridAdapter.notifyDataSetChanged();
						if (albumEditAdapter != null)
							albumEditAdapter.notifyDataSetChanged();
						showStatus(pullDownView, 1, R.string.no_data);
					} else if (se.getType() == ErrorCode.SERVER_REPONSE_ERROR) {
						showStatus(pullDownView, 2, R.string.load_data_faild);
					}
				} else if (se.getType() == ErrorCode.NET_EXCEPTION) {
					showToast(R.string.no_network);
				}
			} else if ("CMD_DELETE_ALBUM".equals(se.getNotification()
					.getName())) {
				// Failure dismisses the loading dialog if one was created and leaves selectedAlbum
				// unchanged.
				if (loadingDialog != null)
					loadingDialog.dismiss();
				this.showToast(R.string.delete_album_faild);
			}

		}
	}

	/**
	 * Builds both adapters over one fresh dataList and starts in grid mode. It then configures the
	 * list command to page through getAlbumList in photo_busi for the user's class and reloads it.
	 */
	@Override
	public void initView(View view, Bundle saveInstanceState) {
		// 初始化数据
		dataList = new ArrayList();
		// The grid adapter gets the activity context, while the edit adapter gets the
		// application's base context.
		gridAdapter = new AlbumAdapter2(getActivity(), dataList, mediatorName);
		albumEditAdapter = new AlbumListAdapter(MYApplication.getInstance()
				.getBaseContext(), dataList, mediatorName);
		// 添加个人相册显示gridlist
		listView.setAdapter(gridAdapter);
		// Long-click is set here even in grid mode; onItemLongClick returns false outside edit
		// mode, and a flip to grid removes the listener.
		listView.setOnItemLongClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setDivider(new ColorDrawable(0x00000000));
		gridTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		listTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

		// The query arguments are the class id, the user id, the literal "all" and an empty
		// string, in that order.
		JSONObject objJson = JsonParams
				.activitySearchQuery(
						MYApplication.getInstance().getPerson().getClassInfo()
								.getClass_id(), MYApplication.getInstance()
								.getPerson().getUser_id(), "all", "");
		// 获取数据
		listCommand.setPullDownView(pullDownView);
		// Results come back as RES_ALL_ALBUM_LISTGET and failures under CMD_ALL_ALBUM_LISTGET,
		// matching the names checked in handNotification and handleException.
		listCommand.setAction("getAlbumList");
		listCommand.setModule("photo_busi");
		listCommand.setParams(objJson);
		listCommand.setMediatorName(mediatorName);
		listCommand.setResultName("RES_ALL_ALBUM_LISTGET");
		listCommand.setCmd("CMD_ALL_ALBUM_LISTGET");
		listCommand.setPaging(true);
		// reload runs after every setter, so the first request uses the full configuration.
		listCommand.reload();
		deleteButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		gridTab.setText(R.string.phote_ablum_tab_edit);
		listTab.setText(R.string.phote_ablum_tab_list);
	}

	/**
	 * Only these three result names reach handNotification.
	 */
	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_ALL_ALBUM_LISTGET",
				"RES_PROJECT_PUBLIC", "RES_DELETE_ALBUM" };
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Cancel clears the selection by sending type 1105.
		case R.id.cancleRlt:
			this.sendNotification(new Notification(
					"CMD_PROJECT_PUBLIC", "",
					1105, null));
			break;
		case R.id.deleteRlt:
			// 删除相册
			if (selectedAlbum != null) {
				// Confirmation is asked before any request. Both dialog buttons dismiss the
				// dialog, and only confirm sends CMD_DELETE_ALBUM.
				final CustomDialog dialog = new CustomDialog(getActivity(),
						R.style.matchInputMethodDialog,
						R.layout.content_dialog_layout);
				View view = dialog.getView();
				dialog.show();// 显示
				TextView title = UI.getView(view, R.id.content);
				title.setText(R.string.confirm_delete);
				TextView tv = UI.getView(view, R.id.title);
				tv.setText(R.string.tip);
				Button confirm = UI.getView(view, R.id.confirm);
				tv.setVisibility(View.VISIBLE);
				Button cancel = UI.getView(view, R.id.cancel);
				confirm.setOnClickListener(new AlbumDeleteClickListener(this, dialog));
				cancel.setOnClickListener(new AlbumCancelClickListener(this, dialog));

			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		// The grid adapter's default bitmap is recycled before the fragment's own teardown.
		if (gridAdapter != null) {
			gridAdapter.recycleDefaultBitmap();
		}
		super.onDestroy();
	}

	/**
	 * Acts only in edit mode (1103), using position - 1 as the row index. Tapping when nothing is
	 * selected, or tapping the selected row, opens PhotoListAct with that album. Tapping another
	 * row moves the selection there if the user owns the album or the class permission code has
	 * flag 16. Example: with the selection at 2, tapping position 4 selects item 3.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 显示所属相册详情
		if (albumEditAdapter != null && viewMode == 1103) {
			AlbumItemMdl mdl = (AlbumItemMdl) albumEditAdapter
					.getItem(position - 1);
			if (albumEditAdapter.getSelectedIndex() == -1
					|| albumEditAdapter.getSelectedIndex() == position - 1) {
				// 进入相册
				Bundle data = new Bundle();
				data.putSerializable(
						"data",
						(AlbumItemMdl) albumEditAdapter.getItem(position - 1));
				changeView(PhotoListAct.class, data);
			} else {// 选择删除项
					// 权限控制
				if (MYApplication
						.getInstance()
						.getPerson()
						.getUser_id()
						.equals(mdl.getMoy_user_id())
						|| PersonUtils.hasFlag(
								MYApplication.getInstance().getPerson()
										.getClassInfo().getQxIntCode(),
								16)) {
					// The 1104 notification carries the album so handNotification can set
					// selectedAlbum and show the delete bar.
					NotificationFacade.getInstance().sendNotification(
							new Notification(
									"CMD_PROJECT_PUBLIC",
									"", 1104,
									mdl));
					// 设置选中项
					albumEditAdapter.setSelectedIndex(position - 1);
				} else {
					Toast.makeText(
							MYApplication.getInstance().getApplicationContext(),
							MYApplication.getInstance().getString(
									R.string.not_auth_delete), Toast.LENGTH_SHORT)
							.show();
				}
			}
		}

	}

	/**
	 * In edit mode it toggles the selection and returns true to consume the event; in grid mode it
	 * returns false.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// 选择删除
		if (albumEditAdapter != null && viewMode == 1103) {
			AlbumItemMdl mdl = (AlbumItemMdl) albumEditAdapter.getItem(position - 1);
			int selectIndex = albumEditAdapter.getSelectedIndex();
			if (MYApplication.getInstance().getPerson().getUser_id()
					.equals(mdl.getMoy_user_id())
					|| PersonUtils.hasFlag(MYApplication.getInstance()
							.getPerson().getClassInfo().getQxIntCode(),
							16)) {
				// Deselects when the adapter's selected index equals the album's own index,
				// otherwise selects position - 1; both paths require ownership or flag 16.
				if (selectIndex == mdl.getIndex()) {
					NotificationFacade.getInstance()
							.sendNotification(
									new Notification(
											"CMD_PROJECT_PUBLIC",
											"",
											1105,
											mdl));
					// 取消选中
					albumEditAdapter.setSelectedIndex(-1);
				} else {
					NotificationFacade.getInstance()
							.sendNotification(
									new Notification(
											"CMD_PROJECT_PUBLIC",
											"",
											1104,
											mdl));
					// 设置选中项
					albumEditAdapter.setSelectedIndex(position - 1);
				}
			} else {
				Toast.makeText(
						MYApplication.getInstance().getApplicationContext(),
						MYApplication.getInstance().getString(
								R.string.not_auth_delete), Toast.LENGTH_SHORT)
						.show();
			}
			return true;
		} else {// grid mode ingore this
			return false;
		}
	}

	/**
	 * Registers the two commands this fragment uses; removeNotifications unregisters the same two
	 * names.
	 */
	@Override
	public void registNotifications() {
		listCommand = new ListDataCmd();
		registNotification("CMD_ALL_ALBUM_LISTGET", listCommand);
		registNotification("CMD_DELETE_ALBUM",
				new DeleteAlbumCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_ALL_ALBUM_LISTGET");
		removeNotification("CMD_DELETE_ALBUM");
	}

}
