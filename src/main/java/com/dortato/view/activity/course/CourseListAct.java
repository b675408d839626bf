/*
 * Shows two swipeable tabs, a course list and a teacher list, each backed by a fragment, under a
 * title bar with back and search buttons. The fragments survive recreation through
 * onSaveInstanceState and are read back in initView; otherwise new ones are made. Tab clicks go
 * through selectTab. onTabSelected, the callback given to the tab animator, also calls selectTab
 * and, for the teacher tab, sends CMD_PROJECT_PUBLIC through the notification facade. The screen
 * registers no commands and leaves incoming replies to the base class.
 */
package com.dortato.view.activity.course;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.listener.TabIndicatorAnimator;
import com.dortato.controller.listener.TabSelectionListener;
import com.dortato.view.adapter.FragmentTabAdapter;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.activity.search.SearchAct;
import com.dortato.view.course.CourseListFragment;
import com.dortato.view.course.CourseTeacherFragment;

import java.util.ArrayList;

import org.belveto.framework.controller.dispatch.NotificationFacade;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

@Ignore(index = R.layout.t_course_list_act)
public class CourseListAct extends MYBaseActivity implements View.OnClickListener,
		TabSelectionListener {
	@Bind(viewId = R.id.backTxt)
	private TextView backButton;
	@Bind(viewId = R.id.titleTxt)
	private TextView titleText;
	@Bind(viewId = R.id.cursor)
	private ImageView cursorView;
	@Bind(viewId = R.id.viewPager)
	private ViewPager viewPager;
	@Bind(viewId = R.id.btn_confirm)
	private ImageView searchButton;
	@Bind(viewId = R.id.course_list_txt)
	private TextView courseTab;
	@Bind(viewId = R.id.teacher_list_txt)
	private TextView teacherTab;
	private CourseListFragment courseListFragment;
	private CourseTeacherFragment teacherDescFragment;

	@Override
	public String[] listNotificationInterests() {
		// The only interest, RES_PROJECT_PUBLIC, is handled by super alone.
		return new String[] { "RES_PROJECT_PUBLIC" };
	}

	@Override
	public void handNotification(INotification cmd) {
		super.handNotification(cmd);
	}

	/**
	 * Exceptions are ignored on this screen.
	 */
	@Override
	public void handleException(SoftException exception) {

	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		FragmentManager manager = getSupportFragmentManager();
		if (savedInstanceState != null) {// 非第一次进入，获取保存的fragment
			courseListFragment = (CourseListFragment) manager.getFragment(
					savedInstanceState, "course_list");
			teacherDescFragment = (CourseTeacherFragment) manager.getFragment(
					savedInstanceState, "teacher_desc");
		}
		titleText.setText(R.string.course_list);
		courseTab.setOnClickListener(this);
		teacherTab.setOnClickListener(this);
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		searchButton.setImageResource(R.drawable.search);
		searchButton.setVisibility(View.VISIBLE);
		// New fragments are made only when none were restored, so recreation keeps the restored
		// instances.
		if (courseListFragment == null) {
			courseListFragment = new CourseListFragment();
		}
		if (teacherDescFragment == null) {
			teacherDescFragment = new CourseTeacherFragment();
		}
		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(courseListFragment);
		fragmentList.add(teacherDescFragment);
		FragmentTabAdapter tabAdapter = new FragmentTabAdapter(
				getSupportFragmentManager(), fragmentList);
		// The indicator animator gets a tab count of 2 and this activity as its
		// TabSelectionListener.
		TabIndicatorAnimator animator = new TabIndicatorAnimator(this,
				cursorView, this, 2);
		viewPager.setOnPageChangeListener(animator);
		viewPager.setAdapter(tabAdapter);
		// With two pages, a limit of 4 keeps both fragments alive.
		viewPager.setOffscreenPageLimit(4);
		viewPager.setCurrentItem(0);
	}

	@Override
	public void removeNotifications() {

	}

	@Override
	public void registNotifications() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backTxt:
			finish();
			break;
		case R.id.btn_confirm:
			Bundle bundle = new Bundle();
			// SearchAct receives the fixed value 7897 under "data".
			bundle.putInt("data", 7897);
			changeView(SearchAct.class, bundle);
			break;
		case R.id.course_list_txt:
			selectTab(0);
			break;
		case R.id.teacher_list_txt:
			selectTab(1);
			break;
		default:
			break;
		}
	}

	/**
	 * Only position 0 selects the course tab; any other value highlights the teacher tab and shows
	 * page 1.
	 */
	private void selectTab(int position) {
		if (position == 0) {
			courseTab.setTextColor(getResources().getColor(
					R.color.bottom_txt_colors_sel));
			teacherTab.setTextColor(getResources().getColor(
					R.color.bottom_txt_colors_nor));
			viewPager.setCurrentItem(0);
		} else {
			courseTab.setTextColor(getResources().getColor(
					R.color.bottom_txt_colors_nor));
			teacherTab.setTextColor(getResources().getColor(
					R.color.bottom_txt_colors_sel));
			viewPager.setCurrentItem(1);
		}
	}

	@Override
	public final void onTabSelected(int position) {
		switch (position) {
		case 1:
			// Goes out through the facade singleton with an empty mediator name, code 1003 and no
			// payload.
			NotificationFacade.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC","",1003,null));
			break;
		default:
			break;
		}
		selectTab(position);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction tran = manager.beginTransaction();
		// These keys must match the ones initView passes to getFragment.
		if (courseListFragment != null) {
			manager.putFragment(outState, "course_list",
					courseListFragment);
		}
		if (teacherDescFragment != null) {
			manager.putFragment(outState, "teacher_desc",
					teacherDescFragment);
		}
		tran.commitAllowingStateLoss();
		super.onSaveInstanceState(outState);
	}
}
