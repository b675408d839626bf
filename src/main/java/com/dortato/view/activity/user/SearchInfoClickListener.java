package com.dortato.view.activity.user;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dortato.view.activity.system.SearchInfoAct;

/**
 * 打开查询页面的点击事件
 */
final class SearchInfoClickListener implements OnClickListener {
	final NewEditUserInfoAct activity;

	SearchInfoClickListener(NewEditUserInfoAct act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		NewEditUserInfoAct.resetSearchType(activity);
		Intent intent = new Intent(activity, SearchInfoAct.class);
		intent.putExtra("ItemType", activity.searchType + "");
		activity.startActivityForResult(intent, 12);
	}
}
