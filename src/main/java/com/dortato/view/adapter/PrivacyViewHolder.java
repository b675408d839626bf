/*
 * Caches the icon, toggle and name views of one privacy row, so PrivacyAdapter finds them once per
 * inflated view.
 */
package com.dortato.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 权限设置列表项的持有者
 */
final class PrivacyViewHolder {
	
	ImageView classIcon;
	ImageView privacyToggle;
	TextView classNameText;
	
	final PrivacyAdapter adapter;
	
	/**
	 * 构造函数
	 * @param adapter 适配器
	 */
	PrivacyViewHolder(PrivacyAdapter adapter) {
		this.adapter = adapter;
	}

}
