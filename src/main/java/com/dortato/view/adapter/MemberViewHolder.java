/*
 * Caches one member row's views: the group header text, and the member block with avatar, name,
 * region, company and the supply and demand sections that MemberListAdapter.getView shows or
 * hides.
 */
package com.dortato.view.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 公司成员列表项的持有者
 */
final class MemberViewHolder {
	
	TextView groupTitleText;
	LinearLayout contentLayout;
	TextView userNameText;
	TextView extraText;
	TextView regionText;
	ImageView avatar;
	TextView companyText;
	LinearLayout supplyLayout;
	TextView supplyText;
	LinearLayout demandLayout;
	TextView demandText;
	
	final MemberListAdapter adapter;
	
	MemberViewHolder(MemberListAdapter adapter) {
		this.adapter = adapter;
	}
	
}
