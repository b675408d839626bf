/*
 * Lists the phone's contacts so the user can invite them by SMS, with a live filter on name or
 * number. initView takes the member list passed in (or saved) as dataList, shows a loading dialog
 * and sends CMD_QUERY_MAILLIST with the content resolver. The RES_QUERY_MAILLIST reply is a map of
 * MYContentValues looked up by mobile number. Contacts whose number belongs to a non-group member
 * are flagged as added and sorted first, then ContactAdapter shows them. Tapping a view with id
 * contact_add sends CMD_INVITE_CODE, and an OK RES_INVITE_CODE reply opens an SMS composer with
 * the returned text.
 */
package com.dortato.view.activity.invite;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.b.notify.InviteMobileCmd;
import com.dortato.controller.b.notify.MailListQueryCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.request.ParamStore;
import com.dortato.model.BaseMdl;
import com.dortato.model.contact.InviteMsgMdl;
import com.dortato.model.contact.MYContentValues;
import com.dortato.model.main.memeber.NewMemeberItem;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.adapter.ContactAdapter;
import com.dortato.view.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 邀请通讯录页面
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
@Ignore(index = R.layout.searchable_list)
public class MaillistInviteAct extends MYBaseActivity implements
		View.OnClickListener, TextWatcher {

	// Reply and command names for the invite request; CMD_INVITE_CODE must equal the literal used
	// in onClick and registNotifications, since handleException matches failures by it.
	private static final String RES_INVITE_CODE = "RES_INVITE_CODE";
	private static final String CMD_INVITE_CODE = "CMD_INVITE_CODE";

	@Bind(viewId = R.id.search_return)
	private TextView backButton;

	@Bind(viewId = R.id.search_result_edtxt)
	private EditText searchInput;

	@Bind(viewId = R.id.textview_tittle)
	private TextView titleView;

	@Bind(viewId = R.id.search_result_clear_text)
	private TextView clearButton;

	@Bind(viewId = R.id.main_list)
	private ListView mListView;

	private LoadingDialog progressDialog;

	// Member items received under the "data" extra; used only to mark contacts that are already
	// members, and saved so a recreated screen still has them.
	private ArrayList dataList;

	// 通讯录
	private List memberList;
	// Reused across keystrokes and cleared each time, so the adapter may keep holding this same
	// list object between searches.
	private List filteredList;
	// Null until the first mail list reply, which keeps onTextChanged from filtering before there
	// is data.
	private ContactAdapter adapter;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (dataList != null) {
			outState.putSerializable("data", dataList);
		}
		super.onSaveInstanceState(outState);
	}

	public String[] listNotificationInterests() {
		return new String[] { "RES_QUERY_MAILLIST", RES_INVITE_CODE,
				"RES_PROJECT_PUBLIC" };
	}

	public void handNotification(INotification notification) {
		super.handNotification(notification);
		if ("RES_QUERY_MAILLIST".equals(notification.getName())) {
			progressDialog.dismiss();
			Map mapMemberResult = (Map) notification.getObj();
			// 已在成员列表中的手机号标记为已添加
			if (dataList != null && mapMemberResult != null) {
				for (int i = 0; i < dataList.size(); i++) {
					if (!((NewMemeberItem) dataList.get(i)).isGroup()) {
						MYContentValues value = ((MYContentValues) mapMemberResult
								.get(((NewMemeberItem) dataList.get(i))
										.getMobile()));
						if (value != null) {
							value.setAdd(true);
						}
					}
				}
			}

			memberList = new ArrayList();
			for (String key : (Set<String>) mapMemberResult.keySet()) {
				MYContentValues value = (MYContentValues) mapMemberResult.get(key);
				memberList.add(value);
			}

			AddedFirstComparator comparator = new AddedFirstComparator(
					MaillistInviteAct.this);
			// Collections.sort is stable: added contacts move to the front, and each part keeps
			// the order in which the map's keys were iterated.
			Collections.sort(memberList, comparator); // 进行排序
			// The activity itself is the adapter's third argument; onClick expects a contact_add
			// view whose tag holds that row's MYContentValues.
			adapter = new ContactAdapter(MaillistInviteAct.this,
					memberList, this);
			mListView.setAdapter(adapter);

		} else if (RES_INVITE_CODE.equals(notification.getName())) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			InviteMsgMdl msgMdl = (InviteMsgMdl) notification.getObj();
			// A non-OK result shows a server error instead of opening SMS.
			if (msgMdl.getResultCode() == BaseMdl.RESULT_OK) {
				final String number = msgMdl.getPhoneNum();
				final String msgContent = msgMdl.getSendMsg();
				// ACTION_SENDTO with an smsto: URI opens an SMS composer addressed to the number,
				// and the sms_body extra prefills the message.
				Uri uri = Uri.parse(("smsto:" + number));
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
				intent.putExtra(("sms_body"), msgContent);
				startActivity(intent);
			}else {
				showToast(R.string.server_err);
			}
		}
	}

	@Override
	public void handleException(SoftException exception) {
		// Only failures of the invite command are handled here; exceptions from other commands are
		// passed over by this override.
		if (exception.getNotification() != null
				&& CMD_INVITE_CODE.equals(exception.getNotification()
						.getName())) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			showToast(R.string.server_err);
		}
	}

	public void initView(View view, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			dataList = (ArrayList) savedInstanceState.getSerializable("data");
		} else {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				dataList = (ArrayList) bundle.getSerializable("data");
			}
		}

		titleView.setText(R.string.contact_title);
		searchInput.setHint(R.string.main_name_hint);
		searchInput.addTextChangedListener(this);

		backButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		progressDialog = new LoadingDialog(this);
		progressDialog.setLoadingText(R.string.public_loading);
		progressDialog.show();
		// The content resolver is the notification body; registNotifications binds this name to
		// MailListQueryCmd, and the list arrives as RES_QUERY_MAILLIST.
		sendNotification(new Notification("CMD_QUERY_MAILLIST",
				mediatorName, getContentResolver()));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_result_clear_text:
			searchInput.setText("");
			break;
		case R.id.contact_add:
			MYContentValues values = (MYContentValues) v.getTag();
			String name = values.getAsString("name");
			String phoneNum = values.getAsString("number");
			ParamStore param = new ParamStore();
			param.putString("class_id", MYApplication.getInstance()
					.getPerson().getClassInfo().getClass_id());
			param.putString("user_id", MYApplication.getInstance()
					.getPerson().getUser_id());
			param.putString("invite_name", name);
			param.putString("mobile", phoneNum);
			if (progressDialog == null) {
				progressDialog = new LoadingDialog(this);
			}
			progressDialog.setLoadingText(R.string.checking);
			progressDialog.show();
			sendNotification(new Notification("CMD_INVITE_CODE", mediatorName, param));
			break;
		case R.id.search_return:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onTextChanged(CharSequence text, int arg1, int arg2, int arg3) {
		if (adapter != null && memberList != null) {
			// Emptiness is judged on the trimmed input, so all-space text counts as empty and
			// restores the full sorted list.
			if (searchInput.getText().toString().trim().length() > 0) {
				if (filteredList == null) {
					filteredList = new ArrayList();
				}
				filteredList.clear();
				for (int i = 0; i < memberList.size(); i++) {
					MYContentValues temp = (MYContentValues) memberList.get(i);
					String name = temp.getAsString("name");
					String phone = temp.getAsString("number");

					// Case-sensitive substring match on name or number; typing 138 keeps every
					// contact whose number contains 138.
					if (name.contains(text.toString())
							|| phone.contains(text.toString())) {
						filteredList.add(temp);
					}
				}
				adapter.setContacts(filteredList);
			} else {
				adapter.setContacts(memberList);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence text, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void registNotifications() {
		registNotification("CMD_QUERY_MAILLIST", new MailListQueryCmd(mediatorName));
		registNotification("CMD_INVITE_CODE", new InviteMobileCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_QUERY_MAILLIST");
		removeNotification("CMD_INVITE_CODE");

	}
	
}
