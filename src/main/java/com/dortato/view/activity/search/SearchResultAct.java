/*
 * Shows search results for a keyword and a content code. Both come from saved state if there is
 * any, otherwise from the launch extras ("data" is the keyword, "flag" is the code). The code
 * picks one PullStatusFragment subclass, which gets the keyword in its own "data" argument and
 * becomes the only page of a ViewPager. onSaveInstanceState writes the same two keys back, so a
 * recreated activity rebuilds the same fragment without the intent.
 */
package com.dortato.view.activity.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.adapter.FragmentTabAdapter;
import com.dortato.view.fragment.PullStatusFragment;
import com.dortato.view.list.ActiveListFragment;
import com.dortato.view.list.AlbumListFragment;
import com.dortato.view.list.CourseListFragment;
import com.dortato.view.list.DocumentSearchFragment;
import com.dortato.view.list.TopicSearchFragment;

import java.util.ArrayList;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.SoftException;

@Ignore(index = R.layout.search_result_activity)
public class SearchResultAct extends MYBaseActivity implements OnClickListener{

	@Bind(viewId = R.id.title)
	private TextView titleView;
	@Bind(viewId = R.id.backBtn)
	private TextView backButton;
	@Bind(viewId = R.id.viewPager)
	private ViewPager viewPager;
	
	/**
	 * Stays null for any code outside 7897–7901, which makes initView close the activity.
	 */
	private PullStatusFragment resultFragment;
	private int type;
	private String keyword;
	
	@Override
	public void handleException(SoftException arg0) {
	}

	@Override
	public void initView(View arg0, Bundle arg1) {
		backButton.setOnClickListener(this);
		titleView.setText(R.string.search);
		
		// Saved state wins over the intent. If keyword was null when the state was saved, the keys
		// are absent: the keyword reads as null and the code as 0, and the default branch then
		// closes the screen.
		if (null != arg1) {
			keyword = arg1.getString("data");
			type = arg1.getInt("flag");
			
		} else {
			Bundle bundle = getIntent().getExtras();
			if (null == bundle) {
				finish();
				return;
			}
			
			type = bundle.getInt("flag");
			keyword = bundle.getString("data");
		}
		
		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		switch(type){
		case 7897: //课程
			titleView.setText(R.string.search_course);
			resultFragment = new CourseListFragment();
			break;
		case 7898: //热门话题
			titleView.setText(R.string.search_hot);
			resultFragment = new TopicSearchFragment();
			break;
		case 7899: //相册
			titleView.setText(R.string.search_album);
			resultFragment = new AlbumListFragment();
			break;
		case 7900: //活动
			titleView.setText(R.string.search_active);
			resultFragment = new ActiveListFragment();
			break;
		case 7901: //文档
			titleView.setText(R.string.search_document);
			resultFragment = new DocumentSearchFragment();
			break;
				default:
					break;
		}
		
		// For example, a code of 0 or 7902 hits the default branch and leaves resultFragment null,
		// so the screen closes instead of showing an empty pager.
		if (null == resultFragment) {
			finish();
			return;
		}
		
		// Arguments are set before the adapter gets the fragment, so the fragment can read the
		// keyword under "data".
		Bundle data = new Bundle();
		data.putString("data", keyword);
		resultFragment.setArguments(data);
		
		// A one-page list; setCurrentItem(0) selects that only page.
		fragmentList.add(resultFragment);
		FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragmentList);
		viewPager.setAdapter(fragmentTabAdapter);
		viewPager.setOffscreenPageLimit(1);
		viewPager.setCurrentItem(0);
		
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
	protected void onSaveInstanceState(Bundle outState) {
		// Only saves once initView has read a keyword. Otherwise nothing is stored, and recreation
		// falls back to the intent extras.
		if (null != keyword) {
			outState.putString("data", keyword);
			outState.putInt("flag", type);
		}
		
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.backBtn:
			onBackPressed();
			break;
				default:
					break;
		}
	}
}
