/*
 * Caches view references for ActiveListAdapter rows, with fields for several kinds of row content,
 * so each view is found once per inflated row instead of on every bind.
 */
package com.dortato.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表项持有者
 */
final class ListItemHolder {
	
	TextView titleText;
	TextView timeText;
	TextView subtitleText;
	ImageView avatar;
	TextView countText;
	TextView regionText;
	TextView companyText;
	TextView supplyText;
	TextView demandText;
	ImageView avatarView;
	TextView titleView;
	TextView restTimeView;
	TextView joinCountView;
	TextView commentCountView;
	TextView addressView;
	TextView teacherView;
	TextView viewCountView;
	TextView startTimeView;
	
	/**
	 * 所属的适配器
	 */
	final ActiveListAdapter adapter;
	
	/**
	 * 构造函数
	 * @param adapter 所属的适配器
	 */
	ListItemHolder(ActiveListAdapter adapter) {
		this.adapter = adapter;
	}

}
