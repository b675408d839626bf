/*
 * Lets the user pick one of their other classes to invite members into. initView reads the member
 * list passed in or saved, then configures the ListDataCmd created in registNotifications to fetch
 * the user's classes. Each RES_GET_CLASS_LIST result is filtered into dataList and also triggers
 * CMD_GET_USERDETAILINFO. Typing in the search box swaps the adapter between dataList and a copy
 * filtered by name. Tapping a row forwards the member list and that row's class id to
 * InviteMemeberListAct, and onSaveInstanceState keeps the member list across recreation.
 */
package com.dortato.view.activity.invite;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.command.ListDataCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.JsonParams;
import com.dortato.model.BaseMdl;
import com.dortato.model.main.ClassInfoMdl;
import com.dortato.view.adapter.ClassListAdapter;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.widget.ui.PullDownView;

import java.util.ArrayList;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.json.JSONObject;

@Ignore(index = R.layout.activity_group_invite)
public class GroupInviteAct extends MYBaseActivity implements TextWatcher,
		View.OnClickListener, AdapterView.OnItemClickListener {
	@Bind(viewId = R.id.edittext)
	private EditText searchInput;
	@Bind(viewId = R.id.search_clear)
	private TextView clearButton;
	@Bind(viewId = R.id.event_list)
	private ListView mListView;
	@Bind(viewId = R.id.back_text)
	private TextView backButton;
	@Bind(viewId = R.id.title_text)
	private TextView titleView;
	@Bind(viewId = R.id.pull_down_refresh_view)
	private PullDownView pullDownView;
	private ClassListAdapter adapter;
	private ArrayList dataList;
	private ArrayList filteredList;
	private ListDataCmd listCommand;
	/**
	 * This list passes unchanged from the launching intent or saved state to InviteMemeberListAct;
	 * it can stay null until a row is tapped.
	 */
	private ArrayList memberList;

	@Override
	public void initView(View container, Bundle saveInstance) {
		if (saveInstance != null) {
			memberList = (ArrayList) saveInstance.getSerializable("data");
		} else {
			Bundle b = getIntent().getExtras();
			if (b != null) {
				memberList = (ArrayList) b.getSerializable("data");
			}
		}
		searchInput.setHint(R.string.search_class_input_hint);
		backButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		dataList = new ArrayList();
		adapter = new ClassListAdapter(dataList, this);
		searchInput.addTextChangedListener(this);
		titleView.setText(R.string.hint_group_check);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(adapter);
		JSONObject json = JsonParams.userPageQuery(MYApplication.getInstance().getPerson().getUser_id());
		// listCommand is created in registNotifications and used here without a null check, so
		// registration must run first.
		listCommand.setPullDownView(pullDownView);
		listCommand.setAction("getMyClass2014");
		listCommand.setModule("class_busi");
		listCommand.setParams(json);
		listCommand.setMediatorName(mediatorName);
		listCommand.setResultName("RES_GET_CLASS_LIST");
		listCommand.setCmd("CMD_GET_CLASS_LIST");
		// Paging is turned off for this query.
		listCommand.setPaging(false);
		listCommand.reload();
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_GET_CLASS_LIST","RES_PROJECT_PUBLIC" };
	}

	@Override
	public void handNotification(INotification notification) {
		super.handNotification(notification);
		if ("RES_GET_CLASS_LIST".equals(notification.getName())) {
			if (adapter != null) {
				pullDownView.clearHeaderExtra();
				// Locking dataList keeps the clear-and-refill from interleaving with any other
				// block that locks the same list.
				synchronized (dataList) {
					dataList.clear();
					ArrayList client = (ArrayList) notification.getObj();
					// skip public groups, the fixed group id and the current class
					for (int i = 0, count = client.size(); i < count; i++) {
						// A row is kept only if it is not a public group, does not have the fixed
						// id, and is not the logged-in person's current class.
						if(!((ClassInfoMdl) client.get(i)).isPublicGroup()&&!"2711397704320857".equals(((ClassInfoMdl) client.get(i)).getClass_id())&&!MYApplication.getInstance().getPerson().getClassInfo().getClass_id().equals(((ClassInfoMdl) client.get(i)).getClass_id())){
							dataList.add((BaseMdl) client.get(i));
						}
					}
					adapter.notifyDataSetChanged();
				}
			}
			// This request is sent after every class-list result, even when the adapter is null.
			sendNotification(new Notification("CMD_GET_USERDETAILINFO",mediatorName,MYApplication.getInstance().getPerson().getUser_id()));
		}
	}

	@Override
	public void registNotifications() {
		listCommand = new ListDataCmd();
		registNotification("CMD_GET_CLASS_LIST", listCommand);
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_GET_CLASS_LIST");
	}

	@Override
	public void handleException(SoftException exception) {
		if (exception.getNotification() != null
				&& "CMD_GET_CLASS_LIST".equals(exception
						.getNotification().getName())) {
			if (listCommand != null) {
				listCommand.reset();
			}
			// If rows are on screen and the error is anything but "no data", the rows stay and
			// only a network error raises a toast. Otherwise the pull-down header shows state 2
			// for errors, or state 1 after the list is emptied.
			if (adapter != null && adapter.getCount() > 0&& (exception.getType() != ErrorCode.NO_DATA_BACK)) {
				if (exception.getType() == ErrorCode.NET_EXCEPTION) {
					showToast(R.string.error_net_exception_relodng);
				}
			} else {

				if (exception.getType() == ErrorCode.DATA_PARAM_ERROR) {
					bindPullDownHeader(pullDownView, 2,R.string.error_net_param_error);
				} else if (exception.getType() == ErrorCode.NET_EXCEPTION) {
					bindPullDownHeader(pullDownView, 2,R.string.error_net_exception_relodng);
				} else if (exception.getType() == ErrorCode.NO_DATA_BACK) {
					dataList.clear();
					adapter.notifyDataSetChanged();
					bindPullDownHeader(pullDownView, 1,R.string.hint_no_data_message);
				} else if (exception.getType() == ErrorCode.SERVER_REPONSE_ERROR) {
					bindPullDownHeader(pullDownView, 2,R.string.hint_server_busy);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_text:
			onBackPressed();
			break;
		case R.id.search_clear:
			searchInput.setText("");
			break;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (adapter != null && dataList != null) {
			// Emptiness is judged on the trimmed text, but matching uses the raw text. For
			// example, typing only spaces restores the full list, while " a" matches only names
			// that contain " a".
			if (searchInput.getText().toString().trim().length() > 0) {
				if (filteredList == null) {
					filteredList = new ArrayList();
				}
				// A fresh list is built for every keystroke, so the list the adapter holds is left intact.
				filteredList = new ArrayList();
				for (int i = 0, count2 = dataList.size(); i < count2; i++) {
					// The match is a case-sensitive substring test on the class name.
					if (((ClassInfoMdl) dataList.get(i)).getClass_name().contains(s.toString())) {
						filteredList.add((BaseMdl) dataList.get(i));
					}
				}
				// When no name matches, the adapter keeps whatever list it showed before.
				if (filteredList.size() > 0) {
					adapter.setDataList(filteredList);
				}
			} else {
				// Emptying the box, whether by typing or through the clear button's setText(""),
				// hands the unfiltered list back.
				adapter.setDataList(dataList);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,long id) {
		// The row is read from the adapter rather than dataList, so while a filter is active the
		// tap maps to the visible row; position - 1 skips the pull-down header.
		ClassInfoMdl item = (ClassInfoMdl) adapter.getItem(position - 1);
		Bundle b = new Bundle();
		// An empty list replaces null, so the next screen always receives a list.
		if(memberList==null){
			memberList = new ArrayList();
		}
		b.putSerializable("data",memberList);
		b.putString("id",item.getClass_id());
		changeView(InviteMemeberListAct.class, b);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The list is stored only when present; otherwise initView reads null back and the member
		// list stays null.
		if (memberList != null) {
			outState.putSerializable("data", memberList);
		}
		super.onSaveInstanceState(outState);
	}
}
