/*
 * Base for fragments with a pull-down list: one status view is inflated in onCreate, and
 * showStatus places it in a PullDownView header with a drawable level and a message. onResume and
 * onPause report page start and end to Umeng analytics under the fragment's simple class name.
 */
package com.dortato.view.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.view.widget.ui.PullDownView;
import com.umeng.analytics.MobclickAgent;

import org.belveto.framework.view.BaseFragment;

public abstract class PullStatusFragment extends BaseFragment {
	private View statusView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		statusView = LayoutInflater.from(MYApplication.getInstance()).inflate(
				R.layout.include_sys_status, null);
	}

	/**
	 * Does nothing before onCreate has inflated the view or when no pull view is given; the shown
	 * status is not clickable because its listener is cleared.
	 */
	protected final void showStatus(PullDownView pullView, int level,
			int strResId) {
		if (statusView == null || pullView == null) {
			return;
		}
		pullView.setHeaderExtra(statusView);
		ImageView status = (ImageView) statusView.findViewById(
				R.id.iv_sys_status);
		Drawable drawable = status.getDrawable();
		drawable.setLevel(level);
		TextView hintView = (TextView) statusView.findViewById(
				R.id.txt_sys_status);
		hintView.setText(strResId);
		statusView.setOnClickListener(null);
	}

	public void onDataUpdated(Object data) {
	}
	
	@Override
	public void onResume() {
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		super.onResume();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		super.onPause();
	}
}
