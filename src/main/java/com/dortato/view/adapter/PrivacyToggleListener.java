/*
 * When a toggle is clicked, flips that privacy item between "2" and "1" using the row position
 * tagged on the view. It then redraws the list so the toggle image changes.
 */
package com.dortato.view.adapter;

import android.view.View;

import com.dortato.model.user.PrivacyItemMdl;

/**
 * 权限开关按钮单击监听器
 */
final class PrivacyToggleListener implements View.OnClickListener {
	
	final PrivacyAdapter adapter;
	
	PrivacyToggleListener(PrivacyAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		int pos = Integer.parseInt(v.getTag().toString());
		PrivacyItemMdl mdl = (PrivacyItemMdl)adapter.dataList.get(pos);
		// Any value other than "2", null included, becomes "2".
		if ("2".equals(mdl.getPrivacy())) {
			mdl.setPrivacy("1");
		} else {
			mdl.setPrivacy("2");
		}
		adapter.notifyDataSetChanged();
	}
	
}
