/*
 * Shows the joiners of an activity as an avatar list with a search box. The full list arrives as
 * the serializable "data" extra, or from saved state after recreation, and stays in dataList.
 * onTextChanged swaps the adapter between that full list and a filtered copy. Tapping a row turns
 * the ActivityJoinerMdl into a NewMemeberItem and opens NewUserInfoAct, and the title button
 * closes the screen.
 */
package com.dortato.view.activity.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.b.activity.ActivityJoinerMdl;
import com.dortato.model.main.memeber.NewMemeberItem;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.activity.user.NewUserInfoAct;
import com.dortato.view.adapter.UserAvatarAdapter;

import java.util.ArrayList;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 活动的参与者列表
 */
@Ignore(index = R.layout.act_member_join_activity_list)
public class MemberJoinActivityListAct extends MYBaseActivity implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener{

	@Bind(viewId=R.id.photo_that_can_see_list)
	private ListView listView;
	@Bind(viewId=R.id.title_next)
	private TextView backView;
	@Bind(viewId=R.id.tv_search_form_date_query)
	private EditText searchEdit;
	
	private ArrayList dataList;
	private UserAvatarAdapter adapter;
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void handNotification(INotification note) {
		super.handNotification(note);
	}

	@Override
	public void handleException(SoftException se) {
		
	}

	@Override
	public void initView(View self, Bundle savedInState) {
		// Saved state wins over the launching intent, so a recreated screen reuses the list stored
		// by onSaveInstanceState under the same "data" key.
		if (savedInState != null) {
			dataList = (ArrayList)savedInState.getSerializable("data");
		}else {
			dataList = (ArrayList)getIntent().getSerializableExtra("data");
		}
		adapter = new UserAvatarAdapter(dataList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		backView.setOnClickListener(this);
		searchEdit.addTextChangedListener(this);
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[]{"RES_PROJECT_PUBLIC"};
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.title_next:
				finish();
				break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (adapter != null) {
			// The row is looked up through the adapter, whose list onTextChanged may have replaced
			// with a filtered one.
			ActivityJoinerMdl activityJoinerMdl = (ActivityJoinerMdl)adapter.getItem(position);
			NewMemeberItem newMemeberItem = new NewMemeberItem();
			newMemeberItem.setUserImg(activityJoinerMdl.getMoy_user_img());
			newMemeberItem.setUserName(activityJoinerMdl.getJoinerName());
			newMemeberItem.setUserId(activityJoinerMdl.getJoinerId());
			Bundle data = new Bundle();
			// NewUserInfoAct receives the joiner under the key "data".
			data.putSerializable("data", newMemeberItem);
			changeView(NewUserInfoAct.class, data);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The list is only saved when present, and initView reads it back under the same "data"
		// key.
		if (dataList != null) {
			outState.putSerializable("data", dataList);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (dataList != null && adapter != null) {
			// The query is trimmed, so input that is only whitespace counts as empty and restores
			// the full list. For example, typing " 138 " keeps the joiners whose name or phone
			// contains "138" (case-sensitive substring match).
			if (s.toString().trim().length() > 0) {
				ArrayList filterList = new ArrayList();
				for (int i = 0; i < dataList.size(); i++) {
					ActivityJoinerMdl familyInfo = (ActivityJoinerMdl)dataList.get(i);
					// Both getters are dereferenced, so each joiner needs a non-null name and
					// phone.
					if (familyInfo.getJoinerName().contains(s.toString().trim()) || familyInfo.getActivityUserTel().contains(s.toString().trim())) {
						filterList.add(familyInfo);
					}
				}
				// A new list is built on every keystroke and dataList itself is never changed,
				// which is why clearing the box can restore it.
				adapter.setDataList(filterList);
				adapter.notifyDataSetChanged();
			}
			else {
				adapter.setDataList(dataList);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void registNotifications() {
		
	}

	@Override
	public void removeNotifications() {
		
	}

}
