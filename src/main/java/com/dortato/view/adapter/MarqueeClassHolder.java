/*
 * Caches one row's views for MarqueeClassAdapter, including the scrolling name view and the unread
 * counter, so recycled rows bind without lookups.
 */
package com.dortato.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.dortato.view.widget.ui.MarqueeTView;

final class MarqueeClassHolder {
	ImageView	classImage;
	ImageView	badgeImage;
	MarqueeTView	marqueeText;
	TextView	pushTitleText;
	TextView	memberCountText;
	TextView	unreadText;

	final MarqueeClassAdapter owner;

	MarqueeClassHolder(MarqueeClassAdapter owner) {
		this.owner = owner;
	}
}
