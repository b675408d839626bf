/*
 * Shows the classes found when a search in SearchGroupAct returns more than one hit, and opens
 * SearchAddAct for the tapped one. The list comes from saved state or the intent's "data" extra
 * and is saved again on recreation. The screen registers no commands, and its exception handler
 * does nothing.
 */
package com.dortato.view.activity.invite;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.model.search.SearchGroupMdl;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.adapter.SearchGroupAdapter;

import java.util.ArrayList;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 搜索结果页
 */
@SuppressWarnings({"rawtypes","unchecked"})
@Ignore(index = R.layout.base_list)
public class SearchResultAct extends MYBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	//返回
	@Bind(viewId = R.id.search_return)
	private TextView backButton;

	//标题
	@Bind(viewId = R.id.textview_tittle)
	private TextView titleView;

	// 列表
	@Bind(viewId = R.id.list_result)
	private ListView mList;

	//列表数据集
	private ArrayList resultList;
	// Created only when a list was received; with none, the ListView stays empty.
	private SearchGroupAdapter adapter;

	@Override
	public String[] listNotificationInterests() {
		// RES_PROJECT_PUBLIC is only passed on to the base class's handler.
		return new String[]{"RES_PROJECT_PUBLIC"};
	}

	@Override
	public void handNotification(INotification notification) {
		super.handNotification(notification);
	}

	@Override
	public void handleException(SoftException exception) {
	}

	public void initView(View view, Bundle savedInstanceState) {
		//返回按钮点击
		backButton.setOnClickListener(this);
		//点击事件
		mList.setOnItemClickListener(this);
		//设置数据
		if(savedInstanceState != null){
			// Saved state is preferred so the list survives recreation without the intent.
			resultList = (ArrayList) savedInstanceState.getSerializable("data");
		}else{
			Bundle bundle = getIntent().getExtras();
			if(bundle != null){
				resultList = (ArrayList) bundle.getSerializable("data");
			}
		}
		//设置文本
		titleView.setText(R.string.search_title);
		//渲染列表数据
		if(resultList != null){
			adapter = new SearchGroupAdapter(this, resultList); 
			mList.setAdapter(adapter);
		}
	}

	protected void onSaveInstanceState(Bundle outState) {
		if(resultList != null){
			// Saved under the same key initView reads, and only when there is a list.
			outState.putSerializable("data", resultList);
		}
		super.onSaveInstanceState(outState);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_return:
			finish();
			break;
		}
	}

	@Override
	public void registNotifications() {
	}

	@Override
	public void removeNotifications() {
	}

	public void onItemClick(AdapterView parent, View arg1, int position, long id) {
		// position indexes resultList, the same list the adapter shows, so the tapped row and the
		// class passed on match.
		SearchGroupMdl mdl =((SearchGroupMdl)resultList.get(position));
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", mdl);
		bundle.putBoolean("flag", false);
		// Same extras as a list tap in SearchGroupAct: flag false, and success in SearchAddAct
		// shows "applied" for a class that needs approval, "joined" otherwise.
		bundle.putInt("searchType", mdl.getMoy_join_auth() == 1 ? 0 : 1);
		changeView(SearchAddAct.class, bundle);
	}
}
