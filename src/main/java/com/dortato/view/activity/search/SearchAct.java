/*
 * Collects a search keyword for one of five content kinds, chosen by an int code passed in the
 * launching intent's "data" extra, and then opens SearchResultAct. initView reads the code once
 * and sets the button text and input hint from it. On each search click, onClick checks the input
 * and forwards the keyword under "data" and the same code under "flag". The type field is only set
 * in initView, so initView must run before any click.
 */
package com.dortato.view.activity.search;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.util.StringUtils;
import com.dortato.view.activity.MYBaseActivity;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.SoftException;

@Ignore(index = R.layout.search_activty)
public class SearchAct extends MYBaseActivity implements OnClickListener{

	@Bind(viewId = R.id.title)
	private TextView titleView;
	@Bind(viewId = R.id.backBtn)
	private TextView backButton;
	@Bind(viewId = R.id.searchButton)
	private Button searchButton;
	@Bind(viewId = R.id.searchInput)
	private EditText searchInput;
	
	/**
	 * Code read from the intent extras; if the key is missing, getInt gives 0. An unknown code
	 * keeps the default button text and hint but is still forwarded on search.
	 */
	private int type;
	
	/**
	 * overridePendingTransition must come right after finish so the back animation applies to this
	 * exit.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.in_activity_backactivity, R.anim.out_activity_backactivity);
	}
	
	@Override
	public void handleException(SoftException arg0) {}

	@Override
	public void initView(View arg0, Bundle arg1) {
		backButton.setOnClickListener(this);
		titleView.setText(R.string.search);
		
		Bundle bundle = getIntent().getExtras();
		// With no extras there is no code to search by, so the screen closes at once. The back
		// listener is already set, but the search button never gets one.
		if (null == bundle) {
			finish();
			return;
		}
		
		searchButton.setOnClickListener(this);
		
		type = bundle.getInt("data");
		switch(type){
			case 7897: //课程
				searchButton.setText(R.string.search_course);
				searchInput.setHint(R.string.search_course_hint);
				break;
			case 7898: //热门话题
				searchButton.setText(R.string.search_hot);
				searchInput.setHint(R.string.search_hot_hint);
				break;
			case 7899: //相册
				searchButton.setText(R.string.search_album);
				searchInput.setHint(R.string.search_album_hint);
				break;
			case 7900: //活动
				searchButton.setText(R.string.search_active);
				searchInput.setHint(R.string.search_active_hint);
				break;
			case 7901: //文档
				searchButton.setText(R.string.search_document);
				searchInput.setHint(R.string.search_document_hint);
				break;
				default:
					break;
		}

	}

	@Override
	public String[] listNotificationInterests() {
		return null;
	}

	@Override
	public void registNotifications() {
	}

	@Override
	public void removeNotifications() {
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.backBtn:
			onBackPressed();
			break;
		case R.id.searchButton:
			String data = searchInput.getText().toString();
			// Empty input shows a toast and stays on this screen instead of opening results.
			if (StringUtils.isEmpty(data)) {
				showToast(R.string.search_no_input);
				return;
			}
			
			// Key names must match what SearchResultAct reads: "data" for the keyword and "flag"
			// for the code.
			Bundle bundle = new Bundle();
			bundle.putString("data", data);
			bundle.putInt("flag", type);
			changeView(SearchResultAct.class, bundle);
			break;
				default:
					break;
		}
	}

}
