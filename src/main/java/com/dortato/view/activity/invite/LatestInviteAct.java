/*
 * Shows a paged, pull-to-refresh list of class invitations and lets the user accept or reject each
 * one. A ListDataCmd created in registNotifications is configured in initView with the action,
 * module, params and result name. Each RES_LATEST_INVITE result replaces the contents of dataList,
 * which InviteListAdapter displays. Row buttons carry a LatestInviteMdl as their tag and call
 * respondInvite with the reject or accept status, which sends CMD_INVITE_RESPONSE. On success the
 * list cache is cleared and CMD_PROJECT_PUBLIC is sent; otherwise a toast is shown.
 */
package com.dortato.view.activity.invite;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.command.ListDataCmd;
import com.dortato.controller.b.notify.InviteResponseCmd;
import com.dortato.controller.util.JsonParams;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.request.ParamStore;
import com.dortato.model.BaseMdl;
import com.dortato.model.invite.LatestInviteMdl;
import com.dortato.view.adapter.InviteListAdapter;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.widget.dialog.LoadingDialog;
import com.dortato.view.widget.ui.PullDownView;

import java.util.ArrayList;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

/**
 * 邀请邮件箱私信
 *
 */
@Ignore(index = R.layout.act_invite_maillist)
public class LatestInviteAct extends MYBaseActivity implements OnClickListener {
	@Bind(viewId = R.id.id_pull_invite_maillist)
	private PullDownView pullDownView;
	@Bind(viewId = R.id.id_lv_invite)
	private ListView listView;
	@Bind(viewId = R.id.tv_back)
	private TextView backButton;
	@Bind(viewId = R.id.tv_title)
	private TextView titleText;
	/**
	 * Assigned in registNotifications and used in initView, so initView relies on registration
	 * having run first.
	 */
	private ListDataCmd listController;
	/**
	 * Both status values are sent unchanged as the "status" parameter of the response request.
	 */
	private int rejectStatus = 10;// 拒绝
	private int acceptStatus = 20;// 接受
	private BaseAdapter adapter;
	private ArrayList dataList;
	private LoadingDialog progressDialog;

	private void respondInvite(LatestInviteMdl data, int status) {
		// A new dialog is made on every call and stored in progressDialog, which both the reply
		// handler and the exception handler dismiss.
		progressDialog = new LoadingDialog(this);
		progressDialog.setMessage(R.string.common_committing_wait);
		progressDialog.show();
		ParamStore param = new ParamStore();
		// The invitation's sender id, code and cnsd_id are combined with the current user as
		// receiver.
		param.putString("moy_user_id", data.getMoyUserId());
		param.putString("code", data.getCode());
		param.putString("notify_receive_id", MYApplication.getInstance()
				.getPerson().getUser_id());
		param.putString("cnsd_id", data.getCnsd_id());
		param.putInt("status", status);
		sendNotification(new Notification("CMD_INVITE_RESPONSE", mediatorName,
				param));

	}

	@Override
	public void handNotification(INotification note) {
		super.handNotification(note);
		if ("RES_LATEST_INVITE".equals(note.getName())) {

			// The delivered list replaces dataList's contents, and clearHeaderExtra removes any
			// message left in the header by an earlier error.
			if (adapter != null) {
				pullDownView.clearHeaderExtra();
				ArrayList data = (ArrayList) note.getObj();
				dataList.clear();
				dataList.addAll(data);
				adapter.notifyDataSetChanged();
			}

		} else if ("RES_INVITE_RESPONSE".equals(note.getName())) {
			// 回复邀请的结果
			BaseMdl resultMdl = (BaseMdl) note.getObj();
			progressDialog.dismiss();
			if (resultMdl.getResultCode() == BaseMdl.RESULT_OK) {
				// A successful response sends the public notification and drops cached pages.
				sendNotification(new Notification("CMD_PROJECT_PUBLIC",
						mediatorName, 1004, ""));
				// 清空列表缓存
				if (listController != null) {
					listController.clearCache();
				}
			} else if (resultMdl.getResultCode() == 5) {
				// 显示服务器返回的提示信息
				showToast(resultMdl.getResultMsg());
			} else {
				showToast(R.string.common_network_error_toast);
			}

		}

	}

	@Override
	public void handleException(SoftException se) {
		if (se.getNotification() != null) {
			if ("CMD_LATEST_INVITE".equals(se.getNotification().getName())) {
				// The controller is reset on every list failure, before any message is chosen.
				if (listController != null) {
					listController.reset();
				}
				// The header message is used when the list is empty or the server reports no data.
				// When rows are already shown, a network error only produces a toast and other
				// errors show nothing.
				if (adapter == null || adapter.getCount() <= 0
						|| se.getType() == ErrorCode.NO_DATA_BACK) {

					if (se.getType() == ErrorCode.DATA_PARAM_ERROR) {
						bindPullDownHeader(pullDownView, 2,
								R.string.invite_request_param_error_text);
					} else if (se.getType() == ErrorCode.NET_EXCEPTION) {
						bindPullDownHeader(pullDownView, 2,
								R.string.common_change_net_toast);
					} else if (se.getType() == ErrorCode.NO_DATA_BACK) {
						// No data empties the list so old invitations do not stay on screen.
						dataList.clear();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						bindPullDownHeader(pullDownView, 1,
								R.string.invite_request_data_empty_text);
					} else if (se.getType() == ErrorCode.SERVER_REPONSE_ERROR) {
						bindPullDownHeader(pullDownView, 2,
								R.string.invite_request_server_error_text);
					}
				} else if (se.getType() == ErrorCode.NET_EXCEPTION) {
					showToast(R.string.common_change_net_toast);
				}

			} else if ("CMD_INVITE_RESPONSE".equals(se.getNotification()
					.getName())) {
				// A failed response only closes the dialog and shows a toast; the list is not
				// refreshed.
				progressDialog.dismiss();
				showToast(R.string.common_network_error_toast);

			}
		}

	}

	@Override
	public void initView(View root, Bundle savedInstanceState) {
		backButton.setOnClickListener(this);
		titleText.setText(R.string.invite_blue_text);
		dataList = new ArrayList();
		adapter = new InviteListAdapter(dataList, this, this);
		listView.setAdapter(adapter);
		JSONObject params = JsonParams.inviteNoticeQuery(MYApplication
				.getInstance().getPerson().getUser_id());
		listController.setPullDownView(pullDownView);
		listController.setAction("getMoyClassNotify");
		listController.setModule("class_busi");
		listController.setParams(params);
		listController.setMediatorName(mediatorName);
		listController.setResultName("RES_LATEST_INVITE");
		listController.setCmd("CMD_LATEST_INVITE");
		listController.setPaging(true);
		// reload sends the first request; its result arrives as RES_LATEST_INVITE, and failures
		// reach handleException under CMD_LATEST_INVITE.
		listController.reload();

	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_LATEST_INVITE", "RES_INVITE_RESPONSE",
				"RES_PROJECT_PUBLIC" };
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tv_back:

			onBackPressed();
			break;
		case R.id.action_left_button:
			// 拒绝
			respondInvite((LatestInviteMdl) arg0.getTag(), rejectStatus);
			break;
		case R.id.action_right_button:
			// The tag is cast to LatestInviteMdl, so any button wired to this listener with these
			// ids must carry one.
			respondInvite((LatestInviteMdl) arg0.getTag(), acceptStatus);
			break;
		default:
			break;
		}

	}

	@Override
	public void registNotifications() {
		listController = new ListDataCmd();
		registNotification("CMD_LATEST_INVITE", listController);
		registNotification("CMD_INVITE_RESPONSE", new InviteResponseCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_LATEST_INVITE");
		removeNotification("CMD_INVITE_RESPONSE");
	}
}
