/*
 * Guide screen that pages through images in a ViewFlow with a circle indicator. It uses
 * MYApplication.EMPTY_INTS when the launch extras set "data" to true and that array is non-empty,
 * and the three default drawables otherwise. onStop records in preferences that the guide was
 * shown and for which app version; LoadingAct.checkUpdateAndNavigate reads both values to decide
 * whether to show the guide again. Back goes to LoginAct.
 */
package com.dortato.view.activity.start;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.PrefsUtil;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.activity.loginAndRegist.LoginAct;
import com.dortato.view.adapter.IconGridAdapter;
import com.dortato.view.widget.viewflow.CircleFlowIndicator;
import com.dortato.view.widget.viewflow.ViewFlow;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

@Ignore(index = R.layout.viewflow)
public class LeaderAct extends MYBaseActivity {

	@Bind(viewId = R.id.viewflow)
	private ViewFlow viewFlow;

	@Bind(viewId = R.id.viewflowindic)
	private CircleFlowIndicator indicator;

	/**
	 * False unless the extras carry "data" as true, since getBoolean defaults to false.
	 */
	private boolean useCustomImages; 

	private int[] defaultImages = {R.drawable.default_leader_01, R.drawable.default_leader_02, R.drawable.default_leader_03};
	
	@Override
	public void handleException(SoftException arg0) {
	}
	
	@Override
	public void initView(View arg0, Bundle arg1) {	
		if(getIntent().getExtras() != null) {
			useCustomImages = getIntent().getExtras().getBoolean("data", false);
		}
		
		// Even when the flag is set, a null or empty array falls back to the defaults, so the
		// adapter always gets images.
		if(useCustomImages && MYApplication.EMPTY_INTS != null && MYApplication.EMPTY_INTS.length > 0) {
			viewFlow.setAdapter(new IconGridAdapter(this, MYApplication.EMPTY_INTS));
		} else {
			viewFlow.setAdapter(new IconGridAdapter(this, defaultImages));
		}
		viewFlow.setFlowIndicator(indicator);
	}
	
	@Override
	public void handNotification(INotification arg0) {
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
	
	/**
	 * Written in onStop, so the guide counts as seen once this screen is left or hidden, whether
	 * or not every page was viewed.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		PrefsUtil.putBoolean2(getApplicationContext(), "show_leader_activity", true); //记录引导页已经显示
		PrefsUtil.putString(getApplicationContext(), "show_leader_version", MYApplication.getInstance().getVersion()); //保存当前版本号
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens LoginAct and finishes this screen. Returning true keeps the default back
		// handling from also running.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			changeView(LoginAct.class);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
