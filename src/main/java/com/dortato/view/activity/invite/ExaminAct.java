/*
 * Lists invitation notices for the current class and user and lets the user accept or reject each
 * one. initView configures the ListDataCmd created in registNotifications with a notice query and
 * reloads it, and each RES_EXAMIN_ADD result replaces the list. An accept or reject tap sends
 * CMD_INVITE_RESPONSE through sendInviteResponse behind a loading dialog. Either the
 * RES_INVITE_RESPONSE result or a CMD_INVITE_RESPONSE failure closes that dialog and reports the
 * outcome. The adapter is built with this activity, and onClick tells the two row buttons apart by
 * their ids.
 */
package com.dortato.view.activity.invite;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.command.ListDataCmd;
import com.dortato.controller.b.notify.InviteResponseCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.request.ParamStore;
import com.dortato.controller.util.JsonParams;
import com.dortato.model.BaseMdl;
import com.dortato.model.invite.LatestInviteMdl;
import com.dortato.model.main.ClassInfoMdl;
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

@Ignore(index = R.layout.activity_exmin)
public class ExaminAct extends MYBaseActivity implements View.OnClickListener{

	@Bind(viewId=R.id.back_text)
	private TextView backButton;
	@Bind(viewId=R.id.title_text)
	private TextView titleView;
	@Bind(viewId=R.id.event_list)
	private ListView listView;
	@Bind(viewId=R.id.pull_down_refresh_view)
	private PullDownView pullDownView;
	private ArrayList dataList;
	private ListDataCmd listCommand;
	private BaseAdapter adapter;
	
	/**
	 * These are sent as the "status" parameter of a response: 10 when rejecting, 20 when
	 * accepting.
	 */
	private int statusReject = 10;
	private int statusAccept = 20;
	/**
	 * A new dialog is created for each response in sendInviteResponse; both response handlers
	 * dismiss it, so they rely on a request having been sent first.
	 */
	private LoadingDialog loadingDialog;
	public void initView(View container, Bundle saveInstance) {
		backButton.setOnClickListener(this);
		titleView.setText(R.string.title_email_add);
		dataList = new ArrayList();
		adapter = new InviteListAdapter(dataList,this,this);
		listView.setAdapter(adapter);
		ClassInfoMdl classInfo = MYApplication.getInstance().getPerson().getClassInfo();
		// The query needs both the class id and the user id of the logged-in person.
		JSONObject json = JsonParams.notifyListQuery(classInfo.getClass_id(),MYApplication.getInstance().getPerson().getUser_id());
		// listCommand comes from registNotifications and is used here with no null check, so
		// registration must come before initView.
		listCommand.setPullDownView(pullDownView);
		listCommand.setAction("getMoyClassNotify");
		listCommand.setModule("class_busi");
		listCommand.setParams(json);
		listCommand.setMediatorName(mediatorName);
		listCommand.setResultName("RES_EXAMIN_ADD");
		listCommand.setCmd("CMD_EXAMIN_ADD");
		listCommand.setPaging(true);
		listCommand.reload();
	}
	
	@Override
	public String[] listNotificationInterests() {
		return new String[]{"RES_EXAMIN_ADD","RES_INVITE_RESPONSE","RES_PROJECT_PUBLIC"};
	}

	@Override
	public void handNotification(INotification notification) {
		super.handNotification(notification);
		if("RES_EXAMIN_ADD".equals(notification.getName())){
			if(adapter!=null){
				pullDownView.clearHeaderExtra();
				dataList.clear();
				dataList.addAll((ArrayList)notification.getObj());
				adapter.notifyDataSetChanged();
			}
		}else if("RES_INVITE_RESPONSE".equals(notification.getName())){
			BaseMdl base = (BaseMdl) notification.getObj();
			loadingDialog.dismiss();
			// On success the command's cache is cleared and CMD_PROJECT_PUBLIC is sent with this
			// mediator's name and a fixed int. A result code of 5 shows the server's own message,
			// and any other code shows a generic failure toast.
			if(base.getResultCode()==BaseMdl.RESULT_OK){
				if(listCommand!=null){
					listCommand.clearCache();
				}
				sendNotification(new Notification("CMD_PROJECT_PUBLIC",this.mediatorName,1111,""));
			}else if(base.getResultCode()==5){
				showToast(base.getResultMsg());
			}else{
				showToast(R.string.hint_handle_fail);
			}
		}
	}

	@Override
	public void registNotifications() {
		listCommand = new ListDataCmd();
		registNotification("CMD_EXAMIN_ADD", listCommand);
		registNotification("CMD_INVITE_RESPONSE", new InviteResponseCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_EXAMIN_ADD");
		removeNotification("CMD_INVITE_RESPONSE");
	}

	@Override
	public void handleException(SoftException exception) {
		if(exception.getNotification()!=null){
			if("CMD_EXAMIN_ADD".equals(exception.getNotification().getName())){
				if(listCommand!=null){
					listCommand.reset();
				}
				// If rows are on screen and the error is anything but "no data", the rows stay and
				// only network errors raise a toast. If the list is empty or there is no data, the
				// pull-down header shows state 2 for errors, or state 1 after the list is emptied.
				if(adapter!=null&&adapter.getCount()>0&&(exception.getType()!=ErrorCode.NO_DATA_BACK)){
					if(exception.getType()==ErrorCode.NET_EXCEPTION){
						showToast(R.string.error_net_exception_relodng);
					}
				}else{
					if(exception.getType()==ErrorCode.DATA_PARAM_ERROR){
						bindPullDownHeader(pullDownView,2,R.string.error_net_param_error);
					}else if(exception.getType()==ErrorCode.NET_EXCEPTION){
						bindPullDownHeader(pullDownView,2,R.string.error_net_exception_relodng);
					}else if(exception.getType()==ErrorCode.NO_DATA_BACK){
						dataList.clear();
						if(adapter!=null){
							adapter.notifyDataSetChanged();
						}
						bindPullDownHeader(pullDownView,1,R.string.hint_no_data_message);
					}else if(exception.getType()==ErrorCode.SERVER_REPONSE_ERROR){
						bindPullDownHeader(pullDownView,2,R.string.hint_server_busy);
					}
				}
			}else if("CMD_INVITE_RESPONSE".equals(exception.getNotification().getName())){
				// A failed response also has to close the dialog opened by sendInviteResponse.
				loadingDialog.dismiss();
				showToast(R.string.hint_handle_fail);
			}
			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_left_button:
			// The clicked view's tag must hold a LatestInviteMdl, or this cast fails.
			sendInviteResponse((LatestInviteMdl) v.getTag(),statusReject);
			break;
		case R.id.action_right_button:
			sendInviteResponse((LatestInviteMdl) v.getTag(),statusAccept);
			break;
		case R.id.back_text:
			onBackPressed();
			break;
		}
	}
	
	/**
	 * Builds the response from the notice's user id, code and cnsd_id, plus the current user as
	 * receiver and the flag as status. The dialog is shown before sending, so whichever handler
	 * receives the reply has a dialog to dismiss.
	 */
	private void sendInviteResponse(LatestInviteMdl model,int flag){
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setLoadingText(R.string.string_add_group_invite_wait);
		loadingDialog.show();
		ParamStore params = new ParamStore();
		params.putString("moy_user_id", model.getMoyUserId());
		params.putString("code", model.getCode());
		params.putString("notify_receive_id", MYApplication.getInstance().getPerson().getUser_id());
		params.putString("cnsd_id",model.getCnsd_id());
		params.putInt("status", flag);
		sendNotification(new Notification("CMD_INVITE_RESPONSE",mediatorName,params));
	}
}
