/*
 * Shows the photos of one album as groups of photos and lets the user select them in order to
 * share, delete or set an album cover, or add new ones from the SD card or the camera. Work goes
 * out as named notifications to the commands made in registNotifications, and each reply comes
 * back to handNotification, or to handleException on failure. photoListCommand is created in
 * registNotifications and only configured in initView, so registration has to run first. The
 * requesting and pendingRefresh fields fold several refresh requests into one page reload.
 * dataList is filled in place because photoAdapter shows it.
 */
package com.dortato.view.activity.album;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.command.ListDataCmd;
import com.dortato.controller.b.album.DeleteMultiPhotoCmd;
import com.dortato.controller.b.album.PathConfigCmd;
import com.dortato.controller.b.album.SdcardAlbumCmd;
import com.dortato.controller.b.album.SetCoverCmd;
import com.dortato.controller.share.GetShareUrlCmd;
import com.dortato.controller.db.UploadPhotoDataBase;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.request.ParamStore;
import com.dortato.controller.util.JsonParams;
import com.dortato.controller.util.PersonUtils;
import com.dortato.controller.util.ShareHelper;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.BaseMdl;
import com.dortato.model.album.AlbumItemMdl;
import com.dortato.model.album.ImageMdl;
import com.dortato.model.album.PhotoListMdl;
import com.dortato.model.invite.ShareUrlMdl;
import com.dortato.view.adapter.AlbumAdapter;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.widget.dialog.CustomDialog;
import com.dortato.view.widget.dialog.LoadingDialog;
import com.dortato.view.widget.ui.PullDownView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.dispatch.NotificationFacade;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.controller.util.imp.imgGet.ImageCallback;
import org.belveto.framework.controller.util.imp.imgGet.ImagePicker;
import org.belveto.framework.controller.util.imp.imgGet.PickOptions;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.view.util.UI;
import org.json.JSONObject;

/**
 * Every button and popup entry shares this class as its click listener, and onClick tells them
 * apart by view id; as the ImageCallback it receives the file of a photo taken with the camera in
 * onImageReady.
 */
@Ignore(index = R.layout.act_photo_list)
public class PhotoListAct extends MYBaseActivity implements View.OnClickListener, ImageCallback {

	/**
	 * Hidden in multi-select mode; its trimmed text is also used as the share content in the
	 * RES_GETSHARE_URL branch.
	 */
	@Bind(viewId = R.id.activity_title)
	private TextView tvAlbumName;

	/**
	 * The view that addPopup drops down from when the menu button opens it.
	 */
	@Bind(viewId = R.id.title)
	private View anchorView;

	/**
	 * Bound to the go_back id, so it acts as the back button (the first tap only clears a
	 * selection) and also as the title that shows the selected count.
	 */
	@Bind(viewId = R.id.go_back)
	private TextView tvTitle;

	/**
	 * Its tag holds "open" or "close" and decides in onClick whether a tap shows or hides
	 * addPopup.
	 */
	@Bind(viewId = R.id.addJoin)
	TextView btnMenu;

	@Bind(viewId = R.id.rubish)
	private TextView btnDelete;

	@Bind(viewId = R.id.share)
	private TextView btnShare;

	@Bind(viewId = R.id.setPhone)
	private TextView btnSetCover;

	@Bind(viewId = R.id.listView)
	private ListView photoListView;

	@Bind(viewId = R.id.pullDownView)
	private PullDownView pullDownView;

	/**
	 * Badge with the number of photos queued in UploadPhotoDataBase; set by refreshUploadBadge.
	 */
	@Bind(viewId = R.id.red)
	private TextView tvUploadCount;

	@Bind(viewId = R.id.albumChose)
	private ImageView ivUpload;
	/**
	 * The same list object is handed to photoAdapter in initView, so it is cleared and refilled in
	 * place; if the field pointed to a new list, the adapter would keep showing the old one.
	 */
	private ArrayList<PhotoListMdl> dataList;
	/**
	 * Full-screen popup with the SD card album and camera entries, built once in initView.
	 */
	PopupWindow addPopup;

	/**
	 * Rotates the menu button from 0 to 45 degrees in 200 ms and keeps the end pose;
	 * closeAnimation turns it back.
	 */
	private AnimationSet openAnimation;
	private AnimationSet closeAnimation;
	private LinearLayout llSdcardAlbum;
	private LinearLayout llCamera;
	private AlbumAdapter photoAdapter;

	/**
	 * Created on the first share or cover action and reused; every result or exception branch for
	 * those commands dismisses it.
	 */
	LoadingDialog loadingDialog;

	/**
	 * A new picker is made on each camera tap; onActivityResult forwards to the most recent one.
	 */
	private ImagePicker imgGetHelper;
	private AlbumItemMdl albumItem;

	/**
	 * Set to true by animateMenu and cleared by popupMenu; onClick ignores menu button taps while
	 * it is true.
	 */
	boolean animating = false;

	/**
	 * Monitor used only by wakeWaiters to notify threads that wait on it for list data.
	 */
	private Object lock = new Object();

	/**
	 * 是否正在请求数据
	 */
	private boolean requesting = false;

	/**
	 * 有多少个请求等待执行
	 */
	private int pendingRefresh = 0;

	/**
	 * 唤醒等待数据的线程
	 */
	private void wakeWaiters() {
		// notifyAll is only legal while holding the monitor of lock, otherwise Java throws
		// IllegalMonitorStateException.
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	/**
	 * 刷新上传数量
	 */
	private void refreshUploadBadge() {
		// With 3 queued photos the badge reads "3" and the upload icon is shown; with 0 both are
		// hidden.
		int size = UploadPhotoDataBase.getInstance(this).getSize();
		if (tvUploadCount != null && size > 0) {
			tvUploadCount.setText(size + "");
			tvUploadCount.setVisibility(View.VISIBLE);
			ivUpload.setVisibility(View.VISIBLE);
		} else {
			tvUploadCount.setText("");
			ivUpload.setVisibility(View.GONE);
			tvUploadCount.setVisibility(View.GONE);
		}
	}

	/**
	 * Paging list command; its replies arrive as RES_GETPHOTO_LIST, its failures as
	 * CMD_GETPHOTO_LIST exceptions.
	 */
	private ListDataCmd photoListCommand;

	/**
	 * sd卡相片列表
	 */
	private ArrayList sdcardAlbums;

	/**
	 * 重装
	 */
	private void resetToolbar() {
		// 激活pullUp
		tvTitle.setText(R.string.photo_wall_label);
		pullDownView.setPullEnabled(true);
		// Permission bit 32 of the class code is needed before the menu can show at all.
		if (PersonUtils.hasFlag(MYApplication.getInstance().getPerson().getClassInfo().getQxIntCode(),
				32)) {
			// isCommon "0" combined with a user id different from the album owner hides the menu
			// even with the permission bit.
			if ("0".equals(albumItem.getIsCommon())
					&& !MYApplication.getInstance().getPerson().getUser_id().equals(albumItem.getMoy_user_id())) {
				// 不是公共相册且不是相册主人时隐藏菜单
				btnMenu.setVisibility(View.GONE);
			} else {
				btnMenu.setVisibility(View.VISIBLE);
			}
		} else {
			// 不存在权限
			btnMenu.setVisibility(View.GONE);
		}
		tvAlbumName.setVisibility(View.VISIBLE);
		btnDelete.setVisibility(View.GONE);
		btnShare.setVisibility(View.GONE);
		btnSetCover.setVisibility(View.GONE);
		// Resetting the tag to "close" makes the next tap open the popup.
		btnMenu.setTag("close");
		btnMenu.setOnClickListener(this);
	}

	/**
	 * 关闭弹出窗口
	 */
	private void dismissPopup() {
		// The isShowing check keeps dismiss from running on a popup that is not on screen.
		if (addPopup.isShowing()) {
			addPopup.dismiss();
		}
	}

	/**
	 * 
	 * 分享所有选择的照片
	 */
	private void shareSelected() {
		// Selected photos are gathered across every group; deleteSelected and setAsCover scan the
		// same way.
		List<ImageMdl> selectedPhoto = new ArrayList<ImageMdl>();
		// 获取所有选定的照片
		for (int i = 0; i < dataList.size(); i++) {
			PhotoListMdl photoListMdl = dataList.get(i);
			for (int m = 0; m < photoListMdl.getDataList().size(); m++) {
				if (photoListMdl.getDataList().get(m).isSelected()) {
					selectedPhoto.add(photoListMdl.getDataList().get(m));
				}
			}
		}
		// Between 1 and 6 photos may be shared; selecting 7 gives the limit toast and no request
		// is sent.
		if (selectedPhoto.size() <= 0) {
			// 未选择
			showToast(R.string.share_err_no_selected);
			return;
		} else if (selectedPhoto.size() > 6) {
			// 选择超出6张
			showToast(R.string.share_exceed_six);
			return;
		}

		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(PhotoListAct.this);
		}
		loadingDialog.setMessage(R.string.share_gethttpurl);
		loadingDialog.show();
		// 发送生成分享地址的调用
		ParamStore store = new ParamStore();

		store.putString("moy_class_id",
				MYApplication.getInstance().getPerson().getClassInfo().getClass_id());
		// For photos 12, 15 and 20 the value is "12,15,20".
		String photoids = joinPhotoIds(selectedPhoto);
		store.putString("val", photoids);
		// Sent with type 1016; the URL comes back as RES_GETSHARE_URL, and a failure comes back as
		// a CMD_GETSHARE_URL exception.
		sendNotification(new Notification("CMD_GETSHARE_URL", mediatorName, 1016, store));
	}

	/**
	 * 
	 * 删除所有选择的相片
	 */
	private void deleteSelected() {
		// Needs at least one selected photo; there is no upper limit, unlike sharing.
		List<ImageMdl> selectedPhoto = new ArrayList<ImageMdl>();
		// 获取所有选定的照片
		for (int i = 0; i < dataList.size(); i++) {
			PhotoListMdl photoListMdl = dataList.get(i);
			for (int m = 0; m < photoListMdl.getDataList().size(); m++) {
				if (photoListMdl.getDataList().get(m).isSelected()) {
					selectedPhoto.add(photoListMdl.getDataList().get(m));
				}
			}
		}
		if (selectedPhoto.size() <= 0) {
			// 未选择
			showToast(R.string.share_err_no_selected);
			return;
		}

		// Deletion only happens when the user confirms: DeletePhotoListener gets the selected
		// list, and the outcome arrives as RES_DELETE_PHOTO.
		final CustomDialog exitDialog = new CustomDialog(PhotoListAct.this, R.style.MY_Dialog,
				R.layout.dialog_hint);
		View _view = exitDialog.getView();
		exitDialog.show();
		TextView hintTitle = UI.getView(_view, R.id.tv_dialog_title);
		hintTitle.setText(R.string.hint_title);

		TextView hintContent = UI.getView(_view, R.id.tv_dialog_msg);
		hintContent.setText(R.string.delete_selected_photos);
		Button submit = UI.getView(_view, R.id.btn_dialog_ok);
		hintContent.setVisibility(View.VISIBLE);
		Button cancel = UI.getView(_view, R.id.btn_dialog_cancel);

		submit.setOnClickListener(new DeletePhotoListener(PhotoListAct.this, exitDialog,
				selectedPhoto));
		cancel.setOnClickListener(new CancelDeleteListener(PhotoListAct.this, exitDialog));
	}

	/**
	 * 设置所选相片为封面
	 */
	private void setAsCover() {
		// Exactly one photo must be selected; 0 and 2 or more each stop with their own toast.
		List<ImageMdl> selectedPhoto = new ArrayList<ImageMdl>();
		// 获取所有选定的照片
		for (int i = 0; i < dataList.size(); i++) {
			PhotoListMdl photoListMdl = dataList.get(i);
			for (int m = 0; m < photoListMdl.getDataList().size(); m++) {
				if (photoListMdl.getDataList().get(m).isSelected()) {
					selectedPhoto.add(photoListMdl.getDataList().get(m));
				}
			}
		}
		if (selectedPhoto.size() <= 0) {
			// 未选择
			showToast(R.string.share_err_no_selected);
			return;
		} else if (selectedPhoto.size() > 1) {
			showToast(R.string.set_cover_exceed_one);
			return;
		}

		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(PhotoListAct.this);
		}
		loadingDialog.setMessage(R.string.setting);
		loadingDialog.show();
		ParamStore store = new ParamStore();
		// The request pairs this album's category id with the id of the single selected photo.
		store.putString("cate_id", albumItem.getMoy_photo_cate_id());
		store.putString("photo_id", selectedPhoto.get(0).getPhotoId());
		// The reply arrives as RES_SET_COVER, or as a CMD_SET_COVER exception.
		sendNotification(new Notification("CMD_SET_COVER", mediatorName, store));
	}

	/**
	 * Puts a comma between ids but none after the last one; a one-item list gives just that id,
	 * and an empty list gives an empty string.
	 */
	static String joinPhotoIds(List<ImageMdl> selectedPhoto) {
		StringBuffer strBuffer = new StringBuffer();
		for (int i = 0; i < selectedPhoto.size(); i++) {
			strBuffer.append(selectedPhoto.get(i).getPhotoId());
			// 确认不是最后一个
			if (i < selectedPhoto.size() - 1) {
				strBuffer.append(",");
			}
		}
		return strBuffer.toString();
	}

	/**
	 * 显示顶部菜单
	 */
	final void animateMenu(boolean visible) {
		// The tag changes as soon as the animation starts, so it always holds the state the button
		// is moving to.
		animating = true;
		if (visible) {
			btnMenu.startAnimation(openAnimation);
			btnMenu.setTag("open");
		} else {
			btnMenu.startAnimation(closeAnimation);
			btnMenu.setTag("close");
		}

	}

	/** The menu button's turn has ended: taps on it count again. */
	final void popupMenu() {
		animating = false;
	}

	/** The add popup was closed (entry picked, mask or outside tap): the menu button turns back to closed. */
	final void showMenuButton() {
		// String.valueOf turns a missing tag into "null", which is never equal to "open", so no
		// animation starts.
		if ("open".equals(String.valueOf(btnMenu.getTag()))) {
			animateMenu(false);
		}
	}

	/**
	 * 重新装载页面 （重新上拉同步）
	 */
	private void loadPendingPage() {
		// A reload runs only when no request is in flight and at least one refresh is waiting; the
		// replies and the list exception call this again, so a deferred refresh runs once the
		// current request ends.
		if (requesting) {
			return;
		} else {
			if (pendingRefresh == 0) {
				return;
			} else {
				// However many refreshes were queued (for example 3), they collapse into a single
				// reload.
				pendingRefresh = 0;
				// 清空缓存，重新刷新
				if (photoListCommand != null) {
					// requesting is set before clearCache so that refreshes asked for meanwhile
					// are queued instead of starting a second load.
					requesting = true;
					photoListCommand.clearCache();
				}
			}

		}
	}

	@Override
	public final void onImageReady(File imageFile) {
		// The camera photo is added to the app-wide pending list, and PhotoPreUploadAct opens with
		// this album and the FROM_CAMERA origin.
		ImageMdl imageMdl = new ImageMdl();
		imageMdl.setPath(imageFile.getAbsolutePath());
		MYApplication.getPendingItems().add(imageMdl);

		Bundle bundle = new Bundle();
		bundle.putSerializable("itemMdl", albumItem);

		bundle.putInt("fromType",
				PhotoPreUploadAct.FROM_CAMERA);
		changeView(PhotoPreUploadAct.class, bundle);
	}

	@Override
	public void handNotification(INotification iNotification) {
		super.handNotification(iNotification);
		if ("RES_GETPHOTO_LIST".equals(iNotification.getName())) {
			// Cleared first so that loadPendingPage below can start a refresh that was queued
			// while this request ran.
			requesting = false;
			if (photoAdapter != null) {
				pullDownView.clearHeaderExtra();
				// This local list hides the field; the field is reached below through
				// this.dataList.
				ArrayList<PhotoListMdl> dataList = (ArrayList<PhotoListMdl>) iNotification.getObj();

				// 合并重复的日期数据
				ArrayList<PhotoListMdl> result = new ArrayList<PhotoListMdl>();
				// Groups with equal keys are merged, and the first one seen keeps its place:
				// incoming groups A, B, A give A (holding the photos of both A groups) and B.
				for (int i = 0; i < dataList.size(); i++) {
					PhotoListMdl data = dataList.get(i);
					boolean append = true;
					for (int m = 0; m < result.size(); m++) {
						PhotoListMdl oldData = result.get(m);
						if (data.getKey().equals(oldData.getKey())) {
							// 如果存在相同的分组，则合并到已有分组
							oldData.addAll(data.getDataList());
							append = false;
							break;
						}
					}
					// 如果不存在相同的分组，则添加新分组
					if (append) {
						result.add(data);
					}
				}
				this.dataList.clear();
				this.dataList.addAll(result);
				// Page count and current page come from the command so that the adapter can offer
				// the next page.
				photoAdapter.setPages(photoListCommand.getTotalPages());
				photoAdapter.setCurrentIndex(photoListCommand.getCurrentPage());
				photoAdapter.notifyDataSetChanged();
				// 处理等待中的刷新
				loadPendingPage();

				// Waiters are woken only after dataList holds the new data.
				wakeWaiters();
			}

		} else if (iNotification.getName().equals("RES_GET_SDCARD_ALBUM")) {
			// The whole list is replaced by the reply, so a repeated request does not add
			// duplicates.
			sdcardAlbums.clear();
			sdcardAlbums.addAll((ArrayList) iNotification.getObj());

		} else if ("RES_PROJECT_PUBLIC".equals(iNotification.getName())) {
			// 相册的多选状态
			if (iNotification.getType() == 1108) {
				// While selecting, pulling is off and the album name and menu are hidden; delete
				// is shown to the owner or to holders of bit 16, share to holders of bit 2 or the
				// owner, and set cover only to the owner.
				pullDownView.setPullEnabled(false);
				tvAlbumName.setVisibility(View.GONE);
				btnMenu.setVisibility(View.GONE);

				if (!MYApplication.getInstance().getPerson().getUser_id().equals(albumItem.getMoy_user_id())) {
					if (PersonUtils.hasFlag(
							MYApplication.getInstance().getPerson().getClassInfo().getQxIntCode(),
							16)) {
						btnDelete.setVisibility(View.VISIBLE);
					} else {
						btnDelete.setVisibility(View.GONE);
					}
				} else {
					btnDelete.setVisibility(View.VISIBLE);
				}

				if (PersonUtils.hasFlag(MYApplication.getInstance().getPerson().getClassInfo().getQxIntCode(),
						2)) {
					btnShare.setVisibility(View.VISIBLE);
				} else if (MYApplication.getInstance().getPerson().getUser_id().equals(albumItem.getMoy_user_id())) {
					btnShare.setVisibility(View.VISIBLE);
				} else {
					btnShare.setVisibility(View.GONE);
				}
				if (MYApplication.getInstance().getPerson().getUser_id().equals(albumItem.getMoy_user_id())) {
					btnSetCover.setVisibility(View.VISIBLE);
				} else {
					btnSetCover.setVisibility(View.GONE);
				}
				this.tvTitle.setText(getResources().getString(R.string.selected_label,
						photoAdapter.getSelectedCount()));

			} else if (iNotification.getType() == 1109) {
				// 普通状态
				resetToolbar();

				this.tvTitle.setText(R.string.photo_wall_label);

			} else if (iNotification.getType() == 1026) {
				// Refreshes the badge, leaves selection mode, tells other listeners (type 1109) to
				// do the same, then queues a reload; if a request is running, the reload waits for
				// its reply.
				refreshUploadBadge();
				resetToolbar();
				if (photoAdapter != null) {
					photoAdapter.resetSelection();
					NotificationFacade.getInstance().sendNotification(
							new Notification("CMD_PROJECT_PUBLIC", "",
									1109, ""));
				}

				// 同步数据
				pendingRefresh++;
				loadPendingPage();
			} else if (iNotification.getType() == 1110) {

				// Only the selected count in the title changes; the buttons keep their state.
				this.tvTitle.setText(getResources().getString(R.string.selected_label,
						photoAdapter.getSelectedCount()));
			}

		} else if ("RES_GETSHARE_URL".equals(iNotification.getName())) {
			ShareUrlMdl shareMdl = (ShareUrlMdl) iNotification.getObj();
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (shareMdl.getResultCode() == BaseMdl.RESULT_OK) {

				// 生成分享对象
				String shareTitle = getResources().getString(R.string.share_title_label);
				String defaultTitle = getResources().getString(
						R.string.share_title_tag);

				String shareContent;
				// An empty album name falls back to the default share tag text.
				if (!StringUtils.isEmpty(tvAlbumName.getText().toString())) {
					shareContent = tvAlbumName.getText().toString().trim();
				} else {
					shareContent = defaultTitle;
				}

				// 开始分享
				ShareHelper.getInstance().share(this, shareContent,
						shareTitle, shareMdl.getUrl());

			} else {
				showToast(R.string.get_shareurl_err);
			}
		} else if ("RES_DELETE_PHOTO".equals(iNotification.getName())) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			BaseMdl baseMdl = (BaseMdl) iNotification.getObj();
			if (baseMdl.getResultCode() == BaseMdl.RESULT_OK) {
				// 成功// 刷新页面
				if (photoAdapter != null) {
					// On success the selection is cleared and clearCache makes the list load
					// again, so the deleted photos disappear.
					photoAdapter.resetSelection();
				}
				if (photoListCommand != null) {
					photoListCommand.clearCache();
				}
				resetToolbar();

			} else {
				showToast(R.string.delete_err);
			}
		} else if ("RES_SET_COVER".equals(iNotification.getName())) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			BaseMdl baseMdl = (BaseMdl) iNotification.getObj();
			if (baseMdl.getResultCode() == BaseMdl.RESULT_OK) {
				showToast(R.string.set_cover_success);
				// 退出编辑
				if (photoAdapter != null) {
					photoAdapter.resetSelection();// 取消编辑状态
				}
				resetToolbar();

				// 设置封面成功以后更新相册列表
				sendNotification(new Notification("CMD_PROJECT_PUBLIC", mediatorName,
						1107, ""));
				sendNotification(new Notification("CMD_PROJECT_PUBLIC", mediatorName,
						1106, ""));

			} else {
				showToast(R.string.set_cover_failure);
			}
		}

	}

	@Override
	public void handleException(SoftException ex) {

		// An exception that has no notification attached is ignored.
		if (ex.getNotification() != null) {
			if ("CMD_GETPHOTO_LIST".equals(ex.getNotification().getName())) {
				// Repeats the bookkeeping of a successful reply (clear requesting, run any queued
				// refresh, wake waiters), so a failed load does not block later refreshes.
				requesting = false;
				loadPendingPage();
				wakeWaiters();
				// 未能够正确更新相册资料
				if (photoListCommand != null) {
					photoListCommand.reset();
				}

				// If the list already shows photos, the content stays and only a network error
				// gives a toast; otherwise, and for NO_DATA_BACK in every case, the error is shown
				// in the pull-down header.
				if (photoAdapter != null && photoAdapter.getCount() > 0
						&& ex.getType() != ErrorCode.NO_DATA_BACK) {
					if (ex.getType() == ErrorCode.NET_EXCEPTION) {
						showToast(R.string.net_exception);
					}

				} else {
					// 第一次请求时出现错误
					if (ex.getType() == ErrorCode.DATA_PARAM_ERROR) {
						// 链接错误
						bindPullDownHeader(pullDownView, 2, R.string.http_error);
					} else if (ex.getType() == ErrorCode.NET_EXCEPTION) {
						// 网络未连接
						bindPullDownHeader(pullDownView, 2, R.string.net_exception);
					} else if (ex.getType() == ErrorCode.NO_DATA_BACK) {
						// NO_DATA_BACK empties the shown list even if it had photos, then shows
						// the data message.
						dataList.clear();
						if (photoAdapter != null) {
							photoAdapter.notifyDataSetChanged();
						}
						bindPullDownHeader(pullDownView, 1, R.string.data_err);
					} else if (ex.getType() == ErrorCode.SERVER_REPONSE_ERROR) {
						bindPullDownHeader(pullDownView, 2, R.string.data_analysis_error);
					}
				}

			} else if ("CMD_GETSHARE_URL".equals(ex.getNotification().getName())) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// 获取分享地址失败
				showToast(R.string.get_shareurl_err);
			} else if ("CMD_DELETE_PHOTO".equals(ex.getNotification().getName())) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// 删除失败
				showToast(R.string.delete_err);

			} else if ("CMD_SET_COVER".equals(ex.getNotification().getName())) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// 设置相片为封面失败
				showToast(R.string.setting_failed);
			}
		}
	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {

		if (savedInstanceState != null) {
			// These keys match the ones written in onSaveInstanceState.
			sdcardAlbums = (ArrayList) savedInstanceState.getSerializable("flag");
			albumItem = (AlbumItemMdl) savedInstanceState.getSerializable("data");
		} else {
			sdcardAlbums = new ArrayList<AlbumItemMdl>();
			Bundle extra = getIntent().getExtras();

			if (extra != null) {
				albumItem = (AlbumItemMdl) extra.getSerializable("data");
			} else {
				// finish only asks for the screen to close, so the code goes on; albumItem is
				// still null and the check below returns before any field of it is read.
				finish();
			}

		}
		// The adapter is attached before the album check, so photoAdapter is never null after
		// initView.
		dataList = new ArrayList<PhotoListMdl>();
		photoAdapter = new AlbumAdapter(this, dataList);
		photoListView.setAdapter(photoAdapter);
		photoListView.setDivider(null);
		if (albumItem == null) {
			finish();
			return;
		} else {
			photoAdapter.setAlbumId(albumItem.getMoy_photo_cate_id());
			// 请求相册照片列表
			requesting = true;
			// The request parameters name the class, the user, this album and page 0.
			JSONObject json = JsonParams.albumPhotoPage(MYApplication.getInstance()
					.getPerson().getClassInfo().getClass_id(), MYApplication.getInstance().getPerson()
					.getUser_id(), albumItem.getMoy_photo_cate_id(), 0);

			// photoListCommand has to exist already, so registNotifications must have run before
			// this.
			photoListCommand.setPullDownView(pullDownView);
			photoListCommand.setAction("getAlbumPhotoList2014");
			// 网络的业务层为photo_busi
			photoListCommand.setModule("photo_busi");
			photoListCommand.setParams(json);
			photoListCommand.setMediatorName(mediatorName);
			photoListCommand.setResultName("RES_GETPHOTO_LIST");
			photoListCommand.setCmd("CMD_GETPHOTO_LIST");
			photoListCommand.setPaging(true);
			photoListCommand.reload();
		}
		
		ivUpload.setOnClickListener(this);
		

		tvAlbumName.setText(albumItem.getMoy_photo_cate_name());
		photoAdapter.setTitle(albumItem.getMoy_photo_cate_name());
		resetToolbar();

		// 具有可选取权限
		if (MYApplication.getInstance().getPerson().getUser_id().equals(albumItem.getMoy_user_id())
				|| PersonUtils.hasFlag(
						MYApplication.getInstance().getPerson().getClassInfo().getQxIntCode(),
						16)
				|| PersonUtils.hasFlag(
						MYApplication.getInstance().getPerson().getClassInfo().getQxIntCode(),
						2)
				|| MYApplication.getInstance().getPerson().getUser_id().equals(albumItem.getMoy_user_id())) {
			photoAdapter.setSelectable(true);
		} else {
			photoAdapter.setSelectable(false);
		}
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setOnClickListener(this);

		btnMenu.setBackgroundResource(R.drawable.album_set_selector);
		btnDelete.setBackgroundResource(R.drawable.ic_case_title_delete);
		btnSetCover.setBackgroundResource(R.drawable.ic_notice_title_set);
		btnShare.setBackgroundResource(R.drawable.share_photos);
		// 展开动画
		openAnimation = new AnimationSet(true);

		// Rotates around the button's own center; with fillAfter the button stays turned at 45
		// degrees until closeAnimation runs.
		RotateAnimation animation1 = new RotateAnimation(0, 45, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		animation1.setDuration(200);
		animation1.setFillAfter(true);
		openAnimation.addAnimation(animation1);
		openAnimation.setFillAfter(true);
		openAnimation.setDuration(200);
		openAnimation.setAnimationListener(new OpenAnimationListener(this));

		// 关闭动画

		closeAnimation = new AnimationSet(true);
		RotateAnimation animation2 = new RotateAnimation(45, 0, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		animation2.setDuration(200);
		animation2.setFillAfter(true);
		closeAnimation.addAnimation(animation2);
		closeAnimation.setFillAfter(true);
		closeAnimation.setDuration(200);
		closeAnimation.setAnimationListener(new CloseAnimationListener(this));

		// 初始化菜单出现的窗口
		View scanerView = LayoutInflater.from(this).inflate(R.layout.dialog_menu, null);
		// MATCH_PARENT in both directions lets the popup's background act as a full-screen mask.
		addPopup = new PopupWindow(scanerView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// 入口
		llSdcardAlbum = (LinearLayout) scanerView.findViewById(R.id.llSdcardAlbum);
		llCamera = (LinearLayout) scanerView.findViewById(R.id.llCamera);
		// 遮罩
		scanerView.findViewById(R.id.btn_dialog_cancel).setOnClickListener(
				new CancelPopupListener(this));

		llSdcardAlbum.setOnClickListener(this);
		llCamera.setOnClickListener(this);
		// Any dismissal, whether through an entry, the mask or an outside tap, goes through
		// PopupDismissListener.
		addPopup.setOnDismissListener(new PopupDismissListener(this));

		boolean sdcardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		ContentResolver cr = getContentResolver();

		// Android4.4以上版本指定文件夹目录扫描
		if (Build.VERSION.SDK_INT >= 19) {
			String[] files = new String[1];
			files[0] = Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DCIM).getPath()
					+ "/";
			MediaScannerConnection.scanFile(this, files, null, null);
		} else {
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
					+ Environment.getExternalStorageDirectory())));
		}
		if (sdcardExist) {
			// The ContentResolver is the payload for the SD card album command; its result fills
			// sdcardAlbums.
			sendNotification(new Notification("CMD_GET_SDCARD_ALBUM", mediatorName, cr));
		} else {
			// SD卡未挂载
			showToast(R.string.sdcard_not_mounted);
		}

		btnShare.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
		btnSetCover.setOnClickListener(this);

		sendNotification(new Notification("CMD_GET_UPLOAD_PATH", mediatorName, null));
	}

	@Override
	public String[] listNotificationInterests() {
		// Only these names are delivered to handNotification, and each of its branches matches one
		// of them.
		return new String[] { "RES_GETPHOTO_LIST", "RES_GET_SDCARD_ALBUM",
				"RES_PROJECT_PUBLIC", "RES_GETSHARE_URL", "RES_DELETE_PHOTO",
				"RES_GET_UPLOAD_PAYH", "RES_SET_COVER" };

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picker gets the result before super, and a finished camera shot comes back through
		// onImageReady.
		if (imgGetHelper != null) {
			imgGetHelper.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			// The first back tap with a selection clears it and the next one leaves, just as the
			// back key does in onKeyDown.
			if (photoAdapter != null && photoAdapter.getSelectedCount() > 0) {
				photoAdapter.clearSelection();
			} else {
				onBackPressed();
			}
			break;
		case R.id.addJoin:
			// Taps during the rotation are ignored so that the tag and the popup stay in step.
			if (!animating) {
				if ("close".equals(v.getTag().toString())) {
					animateMenu(true);
					addPopup.setFocusable(true);
					// A transparent background together with outside touch lets taps outside close
					// the popup, which then goes through the dismiss listener.
					addPopup.setBackgroundDrawable(new ColorDrawable(0));
					addPopup.setOutsideTouchable(true);
					addPopup.showAsDropDown(anchorView);

				} else {
					animateMenu(false);
					dismissPopup();
				}

			}
			break;
		case R.id.llSdcardAlbum:
			Bundle bundle = new Bundle();
			// The SD card screen gets both the found albums and the target album.
			bundle.putSerializable("dataList", sdcardAlbums);
			bundle.putSerializable("itemMdl", albumItem);
			changeView(AlbumListSdCardAct.class, bundle);
			dismissPopup();
			break;

		case R.id.llCamera:
			imgGetHelper = new ImagePicker(PhotoListAct.this);
			imgGetHelper.setCallback(this);
			// Takes a photo with scaling and a sample size of 2; a new picker replaces any earlier
			// one.
			imgGetHelper.takePhoto(PickOptions.create().enableScaling().setSampleSize(2));
			dismissPopup();
			break;
		case R.id.rubish:

			deleteSelected();
			break;
		case R.id.share:

			shareSelected();
			break;
		case R.id.setPhone:
			setAsCover();
			break;
		case R.id.albumChose:
			// 检测是否有文件等待上传
			int size = UploadPhotoDataBase.getInstance(PhotoListAct.this).getSize();
			if (size > 0) {
				Bundle data = new Bundle();
				data.putSerializable("data", albumItem);
				changeView(UploadPhotoAct.class, data);
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (photoAdapter != null) {
			// The adapter's bitmaps are recycled before the activity is torn down.
			photoAdapter.recycleBitmap();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key with a selection only clears the selection and consumes the event.
		if (photoAdapter != null && keyCode == KeyEvent.KEYCODE_BACK
				&& photoAdapter.getSelectedCount() > 0) {
			photoAdapter.clearSelection();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	protected void onResume() {
		// Runs on every resume, so the badge shows the current queue size after returning from the
		// upload screens.
		refreshUploadBadge();
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Writes under "flag" and "data", which initView reads back; nothing is written when
		// dataList is null.
		if (dataList != null) {
			outState.putSerializable("flag", sdcardAlbums);
			outState.putSerializable("data", albumItem);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void registNotifications() {
		// The list command is kept in a field because initView configures it and the reply
		// handlers reload it through it.
		photoListCommand = new ListDataCmd();
		registNotification("CMD_GETPHOTO_LIST", photoListCommand);
		registNotification("CMD_GET_SDCARD_ALBUM", new SdcardAlbumCmd());
		registNotification("CMD_GETSHARE_URL", new GetShareUrlCmd());
		registNotification("CMD_DELETE_PHOTO", new DeleteMultiPhotoCmd());
		registNotification("CMD_SET_COVER", new SetCoverCmd());
		registNotification("CMD_GET_UPLOAD_PATH", new PathConfigCmd());
	}

	@Override
	public void removeNotifications() {
		// Removes the same six command names that registNotifications registers.
		removeNotification("CMD_GETPHOTO_LIST");
		removeNotification("CMD_GET_SDCARD_ALBUM");
		removeNotification("CMD_GETSHARE_URL");
		removeNotification("CMD_DELETE_PHOTO");
		removeNotification("CMD_SET_COVER");
		removeNotification("CMD_GET_UPLOAD_PATH");
	}

	@Override
	public void showNotify() {
		super.showNotify();

	}
}
