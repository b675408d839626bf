/*
 * Shows one searched class, with its icon, name, category and intro, and lets the user apply to
 * join it. initView restores the class, the isCode flag and searchType from saved state or the
 * intent extras. A class with a non-zero join status gets a disabled "applied" button at once;
 * otherwise a tap sends CMD_APPLAY_ADDGROUP, which registNotifications binds to JoinClassCmd. On
 * an OK RES_APPLAY_ADDGROUP reply the button is disabled and labelled according to searchType, and
 * CMD_PROJECT_PUBLIC is sent with type 1112. onSaveInstanceState saves the three values.
 */
package com.dortato.view.activity.invite;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.b.notify.JoinClassCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.request.ParamStore;
import com.dortato.model.BaseMdl;
import com.dortato.model.search.SearchGroupMdl;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.widget.dialog.LoadingDialog;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.controller.util.misc.ImageUtil;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 搜索项目组（课程），添加页面
 */
@Ignore(index = R.layout.search_join_project)
public class SearchAddAct extends MYBaseActivity implements View.OnClickListener {

	@Bind(viewId = R.id.search_return)
	private TextView backButton;

	@Bind(viewId = R.id.textview_tittle)
	private TextView titleView;

	@Bind(viewId = R.id.search_join_project_apply_btn)
	private Button applyButton;

	@Bind(viewId = R.id.item_search_result_image)
	private ImageView iconView;

	@Bind(viewId = R.id.item_search_result_name)
	private TextView nameView;

	@Bind(viewId = R.id.item_search_result_category)
	private TextView categoryView;

	@Bind(viewId = R.id.item_search_result_intro)
	private TextView introView;

	/**
	 * True only when SearchGroupAct opens this screen for a single search hit of type 1; list taps
	 * pass false. Forwarded as "isCode" in the apply request.
	 */
	private boolean isCode;

	/**
	 * Null when no extras arrive; then no details are shown and the apply button gets no listener.
	 */
	private SearchGroupMdl group;

	// 0：成功后显示“已申请”，其他：显示“已加入”
	private int searchType = 1;

	/**
	 * Kept in a field so onDestroy can recycle it.
	 */
	private Bitmap defaultIcon;

	private LoadingDialog progressDialog;
	private FinalBitmap bitmapLoader;

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_APPLAY_ADDGROUP",
				"RES_PROJECT_PUBLIC" };
	}

	@Override
	public void handNotification(INotification notification) {
		super.handNotification(notification);
		if ("RES_APPLAY_ADDGROUP".equals(notification.getName())) {
			BaseMdl mdl = (BaseMdl) notification.getObj();
			// The dialog exists only after an apply tap, hence the null check.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if (mdl.getResultCode() == BaseMdl.RESULT_OK) {
				// Disabling the button stops a second application after success.
				applyButton.setBackgroundResource(R.drawable.item_button_applyed);
				applyButton.setEnabled(false);
				if (searchType == 0) {
					applyButton.setText(R.string.applyed);
				} else {
					applyButton.setText(R.string.joined);
				}
				// 1112 is the type SearchGroupAct checks on RES_PROJECT_PUBLIC before reloading
				// its public class list.
				sendNotification(new Notification("CMD_PROJECT_PUBLIC",mediatorName, 1112, null));
			}else if (mdl.getResultCode() == 5) {
				// For result code 5 the server's own message is shown rather than the generic
				// error.
				showToast(mdl.getResultMsg());
			} else {
				showToast(R.string.server_err);
			}
		}
	}

	@Override
	public void handleException(SoftException exception) {
		if (exception.getNotification() != null
				&& "CMD_APPLAY_ADDGROUP".equals(exception.getNotification()
						.getName())) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			showToast(R.string.server_err);
		}
	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			isCode = savedInstanceState.getBoolean("flag", false);
			group = (SearchGroupMdl) savedInstanceState
					.getSerializable("data");
			searchType = savedInstanceState.getInt("searchType");
		} else {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				isCode = bundle.getBoolean("flag", false);
				group = (SearchGroupMdl) bundle.getSerializable("data");
				// Bundle.getInt returns 0 for a missing key, so the field's default of 1 survives
				// only when there is no bundle at all.
				searchType = bundle.getInt("searchType");
			}
		}
		titleView.setText(R.string.search_join_title);
		if (group != null) {
			bitmapLoader = FinalBitmap.create(this);
			defaultIcon = ImageUtil.loadBitmap(this, R.drawable.icon_image_loading);
			bitmapLoader.display(iconView, group.getIconPath(), defaultIcon,
					defaultIcon, null);
			nameView.setText(group.getGroupName());
			categoryView.setText(group.getCategory());
			introView.setText(group.getIntro());
			// Any non-zero status shows "applied" whatever searchType says, and no click listener
			// is attached.
			if (group.getJoinStatas() != 0) {
				applyButton
						.setBackgroundResource(R.drawable.item_button_applyed);
				applyButton.setEnabled(false);
				applyButton.setText(R.string.applyed);
			} else {
				applyButton.setOnClickListener(this);
			}
		}
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("flag", isCode);
		if (group != null) {
			outState.putSerializable("data", group);
		}
		outState.putInt("searchType", searchType);
		super.onSaveInstanceState(outState);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_return:
			finish();
			break;
		case R.id.search_join_project_apply_btn:
			if (group != null) {
				// A new dialog is made for each tap, replacing any earlier one.
				progressDialog = new LoadingDialog(this);
				progressDialog.setLoadingText(R.string.public_send);
				progressDialog.show();
				ParamStore storePara = new ParamStore();
				storePara.putString("moy_user_id", MYApplication
						.getInstance().getPerson().getUser_id());
				storePara.putString("moy_class_id", group.getClassId());
				storePara.putString("tmp_id","");
				storePara.putString("code", group.getMoy_class_code());
				storePara.putBoolean("isPublic", group.isPublic());
				storePara.putBoolean("isCode", isCode);
				sendNotification(new Notification("CMD_APPLAY_ADDGROUP", mediatorName, storePara));
			}
			break;
		}
	}

	@Override
	public void registNotifications() {
		registNotification("CMD_APPLAY_ADDGROUP",new JoinClassCmd());

	}

	@Override
	public void removeNotifications() {

		removeNotification("CMD_APPLAY_ADDGROUP");
	}

	@Override
	protected void onDestroy() {
		// The isRecycled check stops a second recycle, and nulling the field drops the reference.
		if (defaultIcon != null && !defaultIcon.isRecycled()) {
			defaultIcon.recycle();
			defaultIcon = null;
		}
		super.onDestroy();
	}

}
