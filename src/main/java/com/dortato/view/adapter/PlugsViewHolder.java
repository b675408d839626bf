/*
 * Caches the icon and name views of one chat plugin row, so ChatPlugsAdapter looks them up once
 * per inflated view.
 */
package com.dortato.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 聊天插件的持有者
 */
final class PlugsViewHolder {
	
	ImageView iconView;
	TextView nameText;
	
	/**
	 * 所属的适配器
	 */
	final ChatPlugsAdapter adapter;
	
	/**
	 * 构造函数
	 * @param adapter 所属的适配器
	 */
	PlugsViewHolder(ChatPlugsAdapter adapter) {
		this.adapter = adapter;
	}
	
}
