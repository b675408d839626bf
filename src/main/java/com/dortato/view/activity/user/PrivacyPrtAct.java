/*
 * Lets the logged-in person view and toggle their privacy settings. initView requests the list for
 * the person's user id, the reply fills a PrivacyAdapter, and each tap flips an item's privacy
 * value. Leaving through the back button or the back key submits the whole list before finishing.
 * Requests and replies pass through the two commands registered here, and finish follows the
 * submit reply, its failure, or comes at once when there is nothing to submit.
 */
package com.dortato.view.activity.user;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.usercenter.GetPrivacyList;
import com.dortato.controller.usercenter.SetPrivacy;
import com.dortato.model.BaseMdl;
import com.dortato.model.request.PrivacyReqItem;
import com.dortato.model.user.PrivacyItemMdl;
import com.dortato.view.adapter.PrivacyAdapter;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * The layout comes from the Ignore annotation's index; the back button and the list items are
 * handled here.
 */
@Ignore(index = R.layout.act_list)
public class PrivacyPrtAct extends MYBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	@Bind(viewId = R.id.tv_top_title)
	private TextView titleText;

	@Bind(viewId = R.id.tv_top_back)
	private TextView backButton;

	@Bind(viewId = R.id.lv_activities)
	private ListView listView;

	@Bind(viewId = R.id.tv_no_data)
	private TextView emptyText;

	/** 列表数据 */
	private ArrayList dataList;

	/** 列表适配器 */
	private PrivacyAdapter privacyAdapter;

	/**
	 * Created on the first submit and reused on later ones.
	 */
	private LoadingDialog progressDialog;

	@Override
	public void removeNotifications() {
		removeNotification("CMD_PRIVACY_LISTGET");
		removeNotification("CMD_SET_PRIVACY");
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_PROJECT_PUBLIC", "RES_PRIVACY_LISTGET",
				"RES_SET_PRIVACY" };
	}

	@Override
	public void registNotifications() {
		registNotification("CMD_PRIVACY_LISTGET", new GetPrivacyList());
		registNotification("CMD_SET_PRIVACY", new SetPrivacy());
	}

	/**
	 * A failed save still closes the screen after the toast, while a failed load leaves it open.
	 */
	@Override
	public void handleException(SoftException e) {
		if (e.getNotification() != null) {
			if ("CMD_PRIVACY_LISTGET".equals(e.getNotification().getName())) {
				showToast(R.string.netError);
			} else if ("CMD_SET_PRIVACY".equals(e.getNotification().getName())) {
				showToast(R.string.setting_failed);
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				finish();
			}
		}
	}

	@Override
	public void handNotification(INotification notification) {
		super.handNotification(notification);
		if ("RES_PRIVACY_LISTGET".equals(notification.getName())) {
			// Type 200 is treated as success; any other type shows the network error.
			if (notification.getType() == 200) {
				dataList = (ArrayList) notification.getObj();
				if (dataList != null && dataList.size() > 0) {
					// The adapter is created on the first non-empty reply; later replies only
					// notify it.
					if (privacyAdapter == null) {
						privacyAdapter = new PrivacyAdapter(this, dataList);
						listView.setAdapter(privacyAdapter);
					} else {
						privacyAdapter.notifyDataSetChanged();
					}
					listView.setVisibility(View.VISIBLE);
					emptyText.setVisibility(View.GONE);
				} else {
					emptyText.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}

			} else {
				showToast(R.string.netError);
			}
		} else if ("RES_SET_PRIVACY".equals(notification.getName())) {
			// Dismissed before the result is read, and the screen finishes on both success and
			// failure.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			BaseMdl baseMdl = (BaseMdl) notification.getObj();
			if (baseMdl.getResultCode() == BaseMdl.RESULT_OK) {
				showToast(R.string.setting_success);
			} else {
				showToast(R.string.setting_failed);
			}
			finish();
		}
	}

	@Override
	public void initView(View view, Bundle icicle) {
		backButton.setOnClickListener(this);
		titleText.setText(R.string.privacy);
		listView.setOnItemClickListener(this);

		sendNotification(new Notification("CMD_PRIVACY_LISTGET", mediatorName,
				MYApplication.getInstance().getPerson()
				.getUser_id()));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_top_back:
			submitPrivacy();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (privacyAdapter != null)
			privacyAdapter.recycleBitmap();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, final int position,
			long arg3) {

		// "2" becomes "1" and any other value becomes "2". The change stays local until
		// submitPrivacy sends it.
		if ("2".equals(((PrivacyItemMdl) dataList.get(position)).getPrivacy())) {
			((PrivacyItemMdl) dataList.get(position)).setPrivacy("1");
		} else {
			((PrivacyItemMdl) dataList.get(position)).setPrivacy("2");
		}
		privacyAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed, so leaving goes through submitPrivacy.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			submitPrivacy();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Builds one request item per row, mapping privacy "2" to type "0" and any other value to
	 * "100". For example, rows "2" and "1" send "0" and "100". A missing or empty list finishes at
	 * once without a request.
	 */
	private void submitPrivacy() {
		if (dataList != null && dataList.size() > 0) {
			List<PrivacyReqItem> dataInfo = new ArrayList<PrivacyReqItem>();
			for (int i = 0; i < dataList.size(); i++) {
				PrivacyReqItem reqItem = new PrivacyReqItem();
				reqItem.setClassId(((PrivacyItemMdl) dataList.get(i))
						.getMoy_class_id());
				if ("2".equals(((PrivacyItemMdl) dataList.get(i)).getPrivacy())) {
					reqItem.setPrivayType("0");
				} else {
					reqItem.setPrivayType("100");
				}
				dataInfo.add(reqItem);
			}
			if (progressDialog == null) {

				progressDialog = new LoadingDialog(this);
			}
			progressDialog.setMessage(R.string.update_info);
			progressDialog.show();
			sendNotification(new Notification("CMD_SET_PRIVACY", mediatorName,
					dataInfo));
		} else {
			finish();
		}
	}
}
