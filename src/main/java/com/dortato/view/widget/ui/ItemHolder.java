/*
 * View holder for a MenuAdapter row, caching its root, title, subtitle and icon views so they are
 * not looked up again.
 */
package com.dortato.view.widget.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder {
	View rootView;

	TextView titleView;

	TextView subtitleView;

	ImageView iconView;
	
	final MenuAdapter owner;
	
	ItemHolder(MenuAdapter owner){
		this.owner = owner;
	}
	
}
