/*
 * Shows a four-entry invite menu and routes each tap. The first two entries open MaillistInviteAct
 * or GroupInviteAct and pass along the incoming data list. The last two share an invite link. The
 * link is fetched through CMD_GETSHARE_URL while a loading dialog shows. It is cached in shareUrl
 * when RES_GETSHARE_URL reports success and handed to ShareHelper, and later taps reuse it. The
 * data list comes from saved state or launch extras and is saved again in onSaveInstanceState, so
 * it survives recreation.
 */
package com.dortato.view.activity.invite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.share.GetShareUrlCmd;
import com.dortato.controller.util.StringUtils;
import com.dortato.controller.util.ShareHelper;
import com.dortato.controller.globle.MYApplication;
import com.dortato.model.BaseMdl;
import com.dortato.model.invite.ShareUrlMdl;
import com.dortato.view.adapter.IconLabelAdapter;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.widget.dialog.LoadingDialog;

import java.util.ArrayList;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 邀请Activity
 *
 */
@Ignore(index = R.layout.act_invite)
public class InviteAct extends MYBaseActivity implements OnClickListener,
		OnItemClickListener {
	@Bind(viewId = R.id.id_lv_invite)
	private ListView mList;
	@Bind(viewId = R.id.tv_back)
	private TextView backButton;
	@Bind(viewId = R.id.tv_title)
	private TextView titleText;
	/**
	 * List received under the "data" key and forwarded unchanged to both sub-screens; its element
	 * type is never inspected here.
	 */
	private ArrayList dataList;
	/**
	 * Stays null until the first successful fetch, so only the first share tap goes to the
	 * network.
	 */
	private String shareUrl;// 分享的url
	private LoadingDialog progressDialog;

	@Override
	public void handNotification(INotification note) {
		super.handNotification(note);
		// Only the share-link reply gets handling here; RES_PROJECT_PUBLIC, though listed as an
		// interest, gets nothing beyond the superclass call above.
		if ("RES_GETSHARE_URL".equals(note.getName())) {
			ShareUrlMdl urlMdl = (ShareUrlMdl) note.getObj();
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// On success the URL is cached for later taps; any other result code leaves shareUrl
			// empty, so the next tap requests it again.
			if (urlMdl.getResultCode() == BaseMdl.RESULT_OK) {
				shareUrl = urlMdl.getUrl();
				showShareDialog(shareUrl);
			} else {
				showToast(R.string.common_network_error_toast);
			}
		}
	}

	@Override
	public void handleException(SoftException se) {
		// Only failures of the share-link command are handled, and the dialog is dismissed so it
		// does not stay up after the failed request.
		if (se.getNotification() != null) {
			if ("CMD_GETSHARE_URL".equals(se.getNotification().getName())) {
				showToast(R.string.common_network_error_toast);
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		}

	}

	@Override
	public void initView(View root, Bundle savedInstanceState) {

		// Saved state takes priority over the launch extras, so a recreated screen keeps the list
		// it was first given.
		if (savedInstanceState != null) {
			dataList = (ArrayList) savedInstanceState.getSerializable("data");
		} else {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				dataList = (ArrayList) bundle.getSerializable("data");
			}
		}
		if (dataList == null) {
			// 输入数据为空，则退出
			finish();
		}
		// The label array's order must match the four icons below and the positions 0 to 3 handled
		// in onItemClick.
		String[] text = getResources().getStringArray(R.array.invite_menu);

		backButton.setOnClickListener(this);
		titleText.setText(R.string.invite_title);
		IconLabelAdapter adapter = new IconLabelAdapter(this, text, new int[] {
				R.drawable.icon_myinvite, R.drawable.icon_group,
				R.drawable.icon_invite_wx, R.drawable.icon_invite_wb });
		mList.setAdapter(adapter);
		mList.setOnItemClickListener(this);
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_GETSHARE_URL", "RES_PROJECT_PUBLIC" };
	}

	/**
	 * 
	 * 分享的回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tv_back:
			onBackPressed();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Position 0 opens the mail-list invite, 1 the group invite, and 2 and 3 both share the
		// link.
		switch (arg2) {
		case 0:
			// A null list is replaced by an empty one so the next screen always receives a
			// non-null "data" extra.
			if (dataList == null) {
				dataList = new ArrayList();
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", dataList);
			changeView(MaillistInviteAct.class, bundle);

			break;
		case 1:
			// 分组邀请
			if (dataList == null) {
				dataList = new ArrayList();
			}
			Bundle bundleG = new Bundle();
			bundleG.putSerializable("data", dataList);
			changeView(GroupInviteAct.class, bundleG);

			break;
		case 2:
		case 3:
			// 分享邀请链接
			if (StringUtils.isEmpty(shareUrl)) {
				// url为空，则请求链接
				if (progressDialog == null) {
					// The dialog is created on first use and reused on later taps.
					progressDialog = new LoadingDialog(this);
				}
				progressDialog.setMessage(R.string.common_loading_text);
				progressDialog.show();
				// The request carries the logged-in person's class id, and its result is handled
				// in handNotification under RES_GETSHARE_URL.
				sendNotification(new Notification("CMD_GETSHARE_URL",
						mediatorName, 1013, MYApplication
								.getInstance().getPerson().getClassInfo()
								.getClass_id()));
			} else {
				showShareDialog(shareUrl);
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Restoring in initView depends on this key staying "data".
		if (dataList != null) {
			outState.putSerializable("data", dataList);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void registNotifications() {

		// Binds the command name sent in onItemClick to its handler; removeNotifications unbinds
		// the same name.
		registNotification("CMD_GETSHARE_URL", new GetShareUrlCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_GETSHARE_URL");

	}
	
	/**
	 * 显示分享界面
	 */
	private void showShareDialog(String shareUrl){
		// The share text is filled with the current class name and passed to ShareHelper with the
		// title and URL.
		String content = getResources().getString(R.string.invite_share_desc,
				MYApplication.getInstance().getPerson().getClassInfo().getClass_name());
		ShareHelper.getInstance().share(this,getString(R.string.invite_share_title),content,shareUrl);
	}

}
