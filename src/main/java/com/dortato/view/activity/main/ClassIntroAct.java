/*
 * Shows and edits the settings of the logged-in person's current class group. initView fills the
 * name from the person's class info, opens the shared loading dialog and sends
 * CMD_GROUP_DETAILMSG. handNotification stores the returned GroupDetailInfoCdl as groupDetail and
 * fills the fields and up to nine member avatars. Toggles and edit dialogs change only local state
 * (joinAuth, canSearch and the name and intro text). Save or back compares that state with
 * groupDetail and sends CMD_UPDATE_GROUPINFO, while the action button leads to
 * CMD_OUTORDISMISS_GROUP; each response or SoftException dismisses the same loadingDialog.
 */
package com.dortato.view.activity.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.classes.DeleteOrQuitGroupCmd;
import com.dortato.controller.classes.GetClassInfoCmd;
import com.dortato.controller.classes.UpdateClassCmd;
import com.dortato.controller.db.DataBaseHelper;
import com.dortato.controller.util.PersonUtils;
import com.dortato.controller.globle.MYApplication;
import com.dortato.model.BaseMdl;
import com.dortato.model.db.Notify_alert;
import com.dortato.model.main.GroupDetailInfoCdl;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.widget.dialog.CustomDialog;
import com.dortato.view.widget.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.controller.util.DimensionUtil;
import org.belveto.framework.controller.util.misc.ImageUtil;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.view.util.UI;

@Ignore(index = R.layout.activity_class_intro)
public class ClassIntroAct extends MYBaseActivity implements View.OnClickListener {

	@Bind(viewId = R.id.class_name_btn)
	private LinearLayout nameEditLayout;

	@Bind(viewId = R.id.class_name)
	TextView classNameText;
	@Bind(viewId = R.id.class_type)
	private TextView classTypeText;
	@Bind(viewId = R.id.class_code)
	private TextView classCodeText;
	@Bind(viewId = R.id.class_authorise_btn)
	private LinearLayout joinAuthLayout;
	@Bind(viewId = R.id.notify_toggle)
	private ImageView notifyToggle;
	@Bind(viewId = R.id.join_auth_toggle)
	private ImageView joinAuthToggle;
	@Bind(viewId = R.id.class_intro_btn)
	private LinearLayout introEditLayout;
	@Bind(viewId = R.id.class_creator)
	private TextView creatorNameText;
	@Bind(viewId = R.id.class_administrators)
	private TextView managerText;
	@Bind(viewId = R.id.class_intro)
	TextView classIntroText;
	@Bind(viewId = R.id.name_row)
	private LinearLayout nameRowLayout;
	@Bind(viewId = R.id.intro_row)
	private LinearLayout introRowLayout;

	@Bind(viewId = R.id.group_member_list)
	private LinearLayout memberListLayout;
	@Bind(viewId = R.id.save)
	private TextView saveText;
	@Bind(viewId = R.id.more)
	private LinearLayout moreMembersLayout;
	@Bind(viewId = R.id.member_avatar1)
	private ImageView memberAvatar1;
	@Bind(viewId = R.id.member_avatar2)
	private ImageView memberAvatar2;
	@Bind(viewId = R.id.member_avatar3)
	private ImageView memberAvatar3;
	@Bind(viewId = R.id.member_avatar4)
	private ImageView memberAvatar4;
	@Bind(viewId = R.id.member_avatar5)
	private ImageView memberAvatar5;
	@Bind(viewId = R.id.member_avatar6)
	private ImageView memberAvatar6;
	@Bind(viewId = R.id.member_avatar7)
	private ImageView memberAvatar7;
	@Bind(viewId = R.id.member_avatar8)
	private ImageView memberAvatar8;
	@Bind(viewId = R.id.member_avatar9)
	private ImageView memberAvatar9;
	@Bind(viewId = R.id.member_count)
	private TextView memberCountText;
	/**
	 * Read once, when the first successful detail response arrives, and used as both the loading
	 * and the load-failure image for every member avatar.
	 */
	private Bitmap defaultAvatar;

	@Bind(viewId = R.id.search_toggle)
	private ImageView searchToggle;

	/**
	 * Stays null until a successful RES_GROUP_DETAILMSG, so until then most click cases and
	 * isInfoChanged do nothing. Once set it is the baseline that edits are compared against.
	 */
	GroupDetailInfoCdl groupDetail;
	@Bind(viewId = R.id.titile_desc)
	private TextView titleText;
	@Bind(viewId = R.id.class_name_divider)
	private View nameEditDivider;
	@Bind(viewId = R.id.class_intro_divider)
	private View introEditDivider;

	/**
	 * Current join-authorisation value: "0" shows the switch off and any other value shows it on.
	 * Starts empty, is replaced by the server value, and is sent as join_auth.
	 */
	private String joinAuth = "";

	/**
	 * Local searchable flag, set only through setSearchable and sent as 10 (true) or 20 (false) by
	 * submitGroupInfo.
	 */
	private boolean canSearch;

	/**
	 * Created lazily on the first successful detail response and reused on later ones, together
	 * with displayConfig.
	 */
	private FinalBitmap bitmapLoader;
	private BitmapDisplayConfig displayConfig;
	/**
	 * Created in initView and shared by the detail, update and quit or dismiss requests, so it
	 * must exist before any of those notifications is sent.
	 */
	LoadingDialog loadingDialog;
	@Bind(viewId = R.id.action_button)
	private Button actionButton;
	/**
	 * Counts consecutive failed quit or dismiss responses: the third failure closes the screen,
	 * and a success resets it to 0.
	 */
	private int failCount;
	/**
	 * Holds the name shown when the screen opened, taken from the person's class info before any
	 * edit, and is passed along after a successful update.
	 */
	String groupName;

	@Override
	public void onClick(View view) {
		// Each case is selected by the id of the clicked view; initView registers this activity as
		// the listener for these views.
		switch (view.getId()) {
		case R.id.class_authorise_btn:
			// The join-authorisation dialog opens only after details have loaded; its two options
			// get their own listeners, which receive this activity and the dialog.
			if (groupDetail != null) {
				final CustomDialog joinAuthDialog = new CustomDialog(this,
						R.style.FullHeightDialog,
						R.layout.component_join_auth_dialog);
				joinAuthDialog.show();

				View contentView = joinAuthDialog.getView();
				((TextView) UI.getView(contentView, R.id.dialog_title))
						.setText(R.string.class_authorise);

				TextView forbidText = (TextView) UI.getView(contentView,
						R.id.forbid_enter_text);
				TextView freeEnterText = (TextView) UI.getView(contentView,
						R.id.free_to_enter_btn);

				forbidText.setOnClickListener(new ForbidEnterClickListener(this, joinAuthDialog));

				freeEnterText.setOnClickListener(new FreeEnterClickListener(this, joinAuthDialog));
			}
			break;
		case R.id.class_name_btn:
			if (groupDetail != null
					&& PersonUtils.isCreator(MYApplication.getInstance()
							.getPerson())) {
				// Type 1 opens the name dialog, prefilled with the trimmed current text; only the
				// creator may edit it.
				showEditDialog(1, classNameText.getText().toString().trim()); // 编辑名称
			}
			break;

		case R.id.class_intro_btn:
			// 编辑班级简介
			if (groupDetail != null
					&& PersonUtils.isCreator(MYApplication.getInstance()
							.getPerson())) {
				showEditDialog(2, classIntroText.getText().toString().trim()); // 编辑简介
			}
			break;

		case R.id.notify_toggle:
			// 接收通知
			try {
				// The tag is the Integer 1 or 2 set by setNotifyAlert or initView; it is read back
				// through toString and parse. A value of 1 (receiving) switches to 2, and any
				// other value switches to 1; a missing tag throws and is only logged.
				int notifyFlag = Integer.valueOf(Integer.parseInt(notifyToggle
						.getTag().toString()));
				if (notifyFlag == 1) {
					setNotifyAlert(2); // 不接收通知
				} else {
					setNotifyAlert(1); // 接收通知
				}
			} catch (Exception e) {
				Logger.logException(e);
			}

			break;

		case R.id.join_auth_toggle:
			// 是否直接加入班组
			if (groupDetail == null) {
				break;
			}
			// The tag is the string set by setJoinAuth: "0" becomes "1", and any other value, for
			// example "1" or "2", becomes "0".
			if ("0".equals(joinAuthToggle.getTag().toString())) {
				setJoinAuth("1");
			} else {
				setJoinAuth("0");
			}
			break;

		case R.id.search_toggle:
			// 搜索开关
			if (groupDetail == null) {
				break;
			}
			// The tag is the Boolean set by setSearchable, so toString yields "true" or "false".
			if ("true".equals(searchToggle.getTag().toString())) {
				// true：搜索开，点击关掉
				setSearchable(false);
			} else {
				setSearchable(true);
			}
			break;

		case R.id.save:
			// 点击保存按钮，检查用户是否修改过资料
			if (isInfoChanged()) {
				submitGroupInfo();
			} else {
				finish();
			}
			break;
		case R.id.group_member_list:
			changeView(MemeberListAct.class);
			break;
		case R.id.class_code:
			// 复制班级号或查看二维码
			if (groupDetail != null) {
				CustomDialog codeDialog = new CustomDialog(this,
						R.style.FullHeightDialog,
						R.layout.component_class_code_dialog);
				codeDialog.show();
				View codeView = codeDialog.getView();
				UI.getView(codeView, R.id.copy_class_code).setOnClickListener(new CopyClassCodeListener(this, codeDialog));
				UI.getView(codeView, R.id.share_qr_code).setOnClickListener(new ShareQrCodeListener(this, codeDialog));
			}
			break;
		case R.id.action_button:
			// Creator status chooses the warning text and is handed to the confirm listener, which
			// uses it to pick dismissing rather than quitting.
			boolean isCreator = PersonUtils.isCreator(MYApplication
					.getInstance().getPerson());
			// 解散班组或退出班组
			final CustomDialog deleteDialog = new CustomDialog(this,
					R.style.FullHeightDialog,
					R.layout.component_edittext_input_dialog);
			deleteDialog.show();

			View contentView = deleteDialog.getView();
			TextView titleText = (TextView) UI.getView(contentView,
					R.id.dialog_title);
			TextView errorMsgText = (TextView) UI.getView(contentView,
					R.id.error_msg);
			Button cancelBtn = (Button) UI.getView(contentView,
					R.id.cancel_btn);
			Button okBtn = (Button) UI.getView(contentView, R.id.ok_btn);

			titleText.setText(R.string.are_you_sure);
			// This dialog reuses the text-input layout but leaves its input field as the layout
			// has it and shows only the warning text.
			errorMsgText.setVisibility(View.VISIBLE);

			if (isCreator) {
				errorMsgText.setText(R.string.dismiss_group_warn); // 解散班组
			} else {
				errorMsgText.setText(R.string.quit_group_warn); // 退出班组
			}

			// 取消
			cancelBtn.setOnClickListener(new ClassIntroDismissListener(this, deleteDialog));

			// 确定
			okBtn.setOnClickListener(new DismissThenRefreshListener(this, deleteDialog, isCreator));
			break;

		default:
			break;
		}
	}

	/**
	 * Type 1 edits the name and type 2 the intro; any other type leaves the layout's title
	 * unchanged. The confirm listener receives the type and the EditText so it can write the
	 * result back.
	 */
	private void showEditDialog(final int type, String oldText) {
		final CustomDialog editDialog = new CustomDialog(this,
				R.style.FullHeightDialog,
				R.layout.component_edittext_input_dialog);
		editDialog.show();

		View contentView = editDialog.getView();
		TextView titleText = (TextView) UI.getView(contentView,
				R.id.dialog_title);
		final EditText editText = (EditText) UI.getView(contentView,
				R.id.input_edittext);
		Button cancelBtn = (Button) UI.getView(contentView, R.id.cancel_btn);
		Button okBtn = (Button) UI.getView(contentView, R.id.ok_btn);

		if (type == 1) { // 班组名称
			titleText.setText(R.string.class_name_edit_label);
		} else if (type == 2) { // 班组简介
			titleText.setText(R.string.class_intro_edit_label);
		}

		editText.setVisibility(View.VISIBLE);
		// Puts the cursor at the end of the prefilled text: for "Math" of length 4 the selection
		// is set to 4, after the last character.
		if (oldText != null) {
			editText.setText(oldText);
			CharSequence text = editText.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
		}

		// 取消
		cancelBtn.setOnClickListener(new ClassIntroCancelListener(this, editDialog));

		// 确定
		okBtn.setOnClickListener(new EditTextConfirmListener(this, editDialog, type, editText));

	}

	// 解散或退出班组
	static void quitOrDismissGroup(ClassIntroAct activity, boolean isCreator) {
		// Being static, it takes the activity explicitly and uses that activity's loadingDialog,
		// so initView must already have run. isCreator is sent as "true" or "false" with the
		// person's class id and user id, and the answer comes back as RES_OUTORDISMISS_GROUP.
		if (isCreator) {
			activity.loadingDialog.setMessage(R.string.dissmiss_class_loading);
		} else {
			activity.loadingDialog.setMessage(R.string.out_class_loading);
		}
		activity.loadingDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("isCreator", String.valueOf(isCreator));
		params.put("classId", MYApplication.getInstance().getPerson()
				.getClassInfo().getClass_id());
		params.put("user_id", MYApplication.getInstance().getPerson()
				.getUser_id());
		activity.sendNotification(new Notification("CMD_OUTORDISMISS_GROUP",
				activity.mediatorName, params));
	}

	@Override
	public void registNotifications() {
		// Binds each command name to the object that carries it out; removeNotifications must
		// remove the same three names.
		registNotification("CMD_GROUP_DETAILMSG",
				new GetClassInfoCmd()); // 获得班组详情
		registNotification("CMD_OUTORDISMISS_GROUP",
				new DeleteOrQuitGroupCmd()); // 删除或者退出班组
		registNotification("CMD_UPDATE_GROUPINFO", new UpdateClassCmd()); // 修改班组信息

	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_GROUP_DETAILMSG");
		removeNotification("CMD_OUTORDISMISS_GROUP");
		removeNotification("CMD_UPDATE_GROUPINFO");

	}

	@Override
	public String[] listNotificationInterests() {
		// Response names this screen receives; RES_PROJECT_PUBLIC has no branch below and is only
		// passed to super.handNotification.
		String[] notifitionArr = { "RES_GROUP_DETAILMSG",
				"RES_OUTORDISMISS_GROUP",
				"RES_UPDATE_GROUPINFO", "RES_PROJECT_PUBLIC" };
		return notifitionArr;
	}

	@Override
	public void handNotification(INotification notification) {
		// Every notification reaches the base class first, before the checks below.
		super.handNotification(notification);
		if ("RES_GROUP_DETAILMSG".equals(notification.getName())) {
			// 获得班组详情
			loadingDialog.dismiss();
			GroupDetailInfoCdl groupDetailInfoCdl = (GroupDetailInfoCdl) notification
					.getObj();
			// On a failed result groupDetail is left as it was, so on first load editing stays
			// disabled.
			if (groupDetailInfoCdl.getResultCode() == BaseMdl.RESULT_OK) {
				groupDetail = groupDetailInfoCdl;
				joinAuth = groupDetail.getClassJoinAuth();
				setJoinAuth(joinAuth);
				setSearchable(groupDetail.isCanSearcher());
				classTypeText.setText(groupDetail.getClassType());
				classCodeText.setText(groupDetail.getClassCode());
				creatorNameText.setText(groupDetail.getCreatorName());
				classIntroText.setText(groupDetail.getClassIntro());
				managerText.setText(groupDetail.getManagerStr());
				List<String> memeberImgList = groupDetail.getMemeberImgList();
				memberListLayout.setVisibility(View.VISIBLE);
				// The "more" row appears only with six or more image entries.
				if (memeberImgList.size() > 5) {
					moreMembersLayout.setVisibility(View.VISIBLE);
				}
				// Avatars are shown at 48 by 48 dp with a 24 dp corner, half of that size.
				if (bitmapLoader == null) {
					bitmapLoader = FinalBitmap.create(this);
					defaultAvatar = ImageUtil.readBitmap(MYApplication.getInstance(),
							R.drawable.avatar);
					displayConfig = bitmapLoader.loadDefautConfig();
					displayConfig.setViewSize(
							DimensionUtil.dip2px(this, 48),
							DimensionUtil.dip2px(this, 48));
					displayConfig.setCornerPx(DimensionUtil
							.dip2px(this, 24));
					displayConfig.setLoadfailBitmap(defaultAvatar);
					displayConfig.setLoadingBitmap(defaultAvatar);
				}
				// Slot n is filled only when the list has more than n-1 entries: for three URLs,
				// avatars 1 to 3 load and 4 to 9 keep their layout image; entries beyond the ninth
				// are ignored.
				if (memeberImgList.size() > 0) {
					bitmapLoader.display(memberAvatar1,
							memeberImgList.get(0), displayConfig);
				}
				if (memeberImgList.size() > 1) {
					bitmapLoader.display(memberAvatar2,
							memeberImgList.get(1), displayConfig);
				}
				if (memeberImgList.size() > 2) {

					bitmapLoader.display(memberAvatar3,
							memeberImgList.get(2), displayConfig);
				}
				if (memeberImgList.size() > 3) {
					bitmapLoader.display(memberAvatar4,
							memeberImgList.get(3), displayConfig);
				}
				if (memeberImgList.size() > 4) {
					bitmapLoader.display(memberAvatar5,
							memeberImgList.get(4), displayConfig);
				}
				if (memeberImgList.size() > 5) {
					bitmapLoader.display(memberAvatar6,
							memeberImgList.get(5), displayConfig);
				}
				if (memeberImgList.size() > 6) {
					bitmapLoader.display(memberAvatar7,
							memeberImgList.get(6), displayConfig);
				}
				if (memeberImgList.size() > 7) {
					bitmapLoader.display(memberAvatar8,
							memeberImgList.get(7), displayConfig);
				}
				if (memeberImgList.size() > 8) {
					bitmapLoader.display(memberAvatar9,
							memeberImgList.get(8), displayConfig);
				}
				// The count text is set only with nine or more entries, and its number comes from
				// the person's class info rather than from the list size.
				if (memeberImgList.size() >= 9) {
					memberCountText
							.setText(getString(
									R.string.moy_member_count,
									MYApplication
											.getInstance()
											.getPerson()
											.getClassInfo()
											.getMoy_member_count()));
				}
				
			} else {
				showToast(R.string.op_fail_retry);
			}

		} else if ("RES_OUTORDISMISS_GROUP".equals(notification
				.getName())) {
			// 删除或者退出班组
			loadingDialog.dismiss();
			BaseMdl baseMdl = (BaseMdl) notification.getObj();
			if (baseMdl.getResultCode() == BaseMdl.RESULT_OK) {
				// On success the project notification is sent with 1004 and an empty string, every
				// screen except the main one is finished, and then this one is too.
				sendNotification(new Notification("CMD_PROJECT_PUBLIC",mediatorName, 1004,""));
				MYApplication.getInstance().finishAllExceptMain();
				failCount = 0;
				finish();
			} else {
				// On failure a toast is always shown: failures 1 and 2 keep the screen open, and
				// failure 3 (count 3 > 2) also finishes it.
				failCount++;
				if (failCount > 2) {
					finish();
				}
				showToast(baseMdl.getResultMsg());
			}
		}else if ("RES_UPDATE_GROUPINFO".equals(notification
				.getName())) {
			// 编辑班级信息
			loadingDialog.dismiss();
			BaseMdl baseMdl = (BaseMdl) notification.getObj();
			if (baseMdl.getResultCode() == BaseMdl.RESULT_OK) {
				// On a successful update the opening name in groupName is sent with code 1004, and
				// then the screen closes.
				sendNotification(new Notification("CMD_PROJECT_PUBLIC",mediatorName, 1004,groupName));
				finish();
			} else {
				showToast(R.string.data_update_fail);
			}
		}

	}

	@Override
	public void handleException(SoftException e) {
		// Only network failures of the three commands sent here are handled: each dismisses the
		// loading dialog and shows a retry toast, and any other command is ignored.
		if (e.getNotification() != null) {
			if ("CMD_GROUP_DETAILMSG".equals(e.getNotification()
					.getName())) {
				loadingDialog.dismiss();
				showToast(R.string.network_fail_retry);
			} else if ("CMD_OUTORDISMISS_GROUP".equals(e
					.getNotification().getName())) {
				loadingDialog.dismiss();
				showToast(R.string.network_fail_retry);
			}else if ("CMD_UPDATE_GROUPINFO".equals(e
					.getNotification().getName())) {
				loadingDialog.dismiss();
				showToast(R.string.network_fail_retry);
			}

		}

	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Back with unsaved changes submits them and consumes the key instead of leaving. The
		// screen then closes only when RES_UPDATE_GROUPINFO succeeds; on failure it stays open
		// with a toast.
		if (keyCode == KeyEvent.KEYCODE_BACK && isInfoChanged()) {
			submitGroupInfo();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}



	/**
	 * Reached only after isInfoChanged returned true, which guarantees groupDetail is not null.
	 * Every field is sent, not only the changed ones.
	 */
	private void submitGroupInfo() {
		loadingDialog.setMessage(R.string.updating_class);
		loadingDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("class_name", classNameText.getText().toString().trim());
		params.put("classId", groupDetail.getClassId());
		params.put("user_id", MYApplication.getInstance().getPerson()
				.getUser_id());
		params.put("join_auth", joinAuth);
		params.put("class_intro", classIntroText.getText().toString().trim());
		if (canSearch) {
			params.put("moy_class_search", String.valueOf(10));
		} else {
			params.put("moy_class_search", String.valueOf(20));
		}
		Notification notification = new Notification(
				"CMD_UPDATE_GROUPINFO", mediatorName, params);
		sendNotification(notification);
	}

	/**
	 * Checks fields in order and stops at the first difference. Only the on-screen text is
	 * trimmed, so a stored "Math" against a field "Math " counts as unchanged, while a stored
	 * "Math " would count as changed.
	 */
	private boolean isInfoChanged() {
		boolean isInfoChanged = false;
		if (groupDetail != null) {
			if (!groupDetail.getClassName().equals(
					classNameText.getText().toString().trim())) { // 班级名字修改
				isInfoChanged = true;

			} else if (!groupDetail.getClassIntro().equals(
					classIntroText.getText().toString().trim())) { // 班级简介修改
				isInfoChanged = true;

			} else if (!this.joinAuth.equals(groupDetail
					.getClassJoinAuth())) { // 班级加入需要权限验证修改
				isInfoChanged = true;

			} else if ((groupDetail.isCanSearcher() && !this.canSearch)
					|| (!groupDetail.isCanSearcher() && this.canSearch)) { // 该班级是否以搜索到修改
				isInfoChanged = true;

			}
		}
		return isInfoChanged;
	}

	/**
	 * Updates the field, the switch image and the tag together, so onClick can read the state back
	 * from the tag.
	 */
	void setJoinAuth(String auth) { // 设置加入班组的验证与否
		this.joinAuth = auth;
		if ("0".equals(joinAuth)) {
			joinAuthToggle.setImageResource(R.drawable.switch_off);
		} else {
			joinAuthToggle.setImageResource(R.drawable.switch_on);
		}
		joinAuthToggle.setTag(joinAuth);
	}

    /**
     * A value of 1 turns the switch on with tag 1, and any other value turns it off with tag 2.
     * The choice is saved only in the local database, keyed by class id and user id, and is never
     * part of the server update.
     */
    private void setNotifyAlert(int notify){ // 设置是否接收通知
    	if(notify==1){
    		notifyToggle.setImageResource(R.drawable.switch_on);
    		notifyToggle.setTag(1);
    	}else{
    		notifyToggle.setImageResource(R.drawable.switch_off);
    		notifyToggle.setTag(2);
    	}
    	
    	Notify_alert notify_alert=new Notify_alert();
    	notify_alert.setClassId(MYApplication.getInstance()
				.getPerson().getClassInfo().getClass_id());
    	notify_alert.setNotify(notify);
    	notify_alert.setUserId(MYApplication.getInstance().getPerson().getUser_id());
    	try {
			// A database failure is only logged, so the switch keeps its new state even if nothing
			// was saved.
			DataBaseHelper.getInstance().upAndSaveNotifyAlert(ClassIntroAct.this, notify_alert);
		} catch (Exception e) {
			Logger.logException(e);
		}
    	
    }
	/**
	 * The Boolean tag is what the search_toggle case in onClick compares against "true".
	 */
	private void setSearchable(boolean enable) {
		this.canSearch = enable;
		if (enable) {
			searchToggle.setImageResource(R.drawable.switch_on);
		} else {
			searchToggle.setImageResource(R.drawable.switch_off);
		}

		searchToggle.setTag(enable);
	}
	
	@Override
	public void initView(View contentView, Bundle savedInstanceState) {
		actionButton.setOnClickListener(this);
		saveText.setOnClickListener(this); // 保存用户的设置
		// Listeners on the save text and the action button are set before any data loads, but
		// their handlers check groupDetail where it matters.
		titleText.setText(R.string.class_info_setting);

		classCodeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_class_code, 0,
				R.drawable.icon_right_arrow_grey, 0);

		// Only the creator sees the name and intro edit rows and gets the dismiss label; for
		// others those rows keep the layout's visibility.
		if (PersonUtils.isCreator(MYApplication.getInstance().getPerson())) {
			// 创建人登录
			nameRowLayout.setVisibility(View.VISIBLE);
			introRowLayout.setVisibility(View.VISIBLE);
			introEditDivider.setVisibility(View.VISIBLE);
			nameEditDivider.setVisibility(View.VISIBLE);
			actionButton.setText(R.string.dismiss_class);
			classNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_right_arrow_grey, 0);
			classIntroText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_right_arrow_grey, 0);
			classIntroText.setMaxLines(2);
		} else {
			// 非创建人登录
			classNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			classIntroText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			actionButton.setText(R.string.quit_class);
		}

		// The name comes from the person's class info; the detail response never rewrites
		// classNameText, so edits to it persist until saved.
		classNameText.setText(MYApplication.getInstance().getPerson()
				.getClassInfo().getClass_name());
		groupName=classNameText.getText().toString();
		// The dialog is created and shown before the detail request is sent, because the response
		// and exception handlers dismiss it.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage(R.string.loading_class_data);
		loadingDialog.show();
		sendNotification(new Notification("CMD_GROUP_DETAILMSG",
				mediatorName, MYApplication.getInstance().getPerson()
						.getClassInfo().getClass_id())); // 获取班组详情

		nameEditLayout.setOnClickListener(this); // 设置班组名称
		joinAuthLayout.setOnClickListener(this);
		introEditLayout.setOnClickListener(this); // 设置班组简介
		joinAuthToggle.setOnClickListener(this);
		notifyToggle.setOnClickListener(this); 
		searchToggle.setOnClickListener(this);
		memberListLayout.setOnClickListener(this); // 跳转到班组成员
		classCodeText.setOnClickListener(this); // 复制班级号、查看二维码
		
		// The stored notify choice is read from the local database; with no stored record the
		// switch defaults to on with tag 1.
		Notify_alert notify_alert=DataBaseHelper.getInstance().getNotifyAlert(ClassIntroAct.this, MYApplication.getInstance().getPerson().getUser_id(),MYApplication.getInstance()
				.getPerson().getClassInfo().getClass_id());
	if(notify_alert!=null){
		if(notify_alert.getNotify()==1){
			notifyToggle.setImageResource(R.drawable.switch_on);
			notifyToggle.setTag(1);
		}else{
			notifyToggle.setImageResource(R.drawable.switch_off);
    		notifyToggle.setTag(2);
		}
	}else{
		notifyToggle.setImageResource(R.drawable.switch_on);
    		notifyToggle.setTag(1);
	}


	}


}
