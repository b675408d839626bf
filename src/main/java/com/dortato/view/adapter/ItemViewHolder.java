/*
 * Caches the child views of one AlbumAdapter2 row: cover, status, public and arrow images, count,
 * title, subtitle and name texts, and top and bottom layouts. Rebinding a recycled row then needs
 * no repeated view lookups.
 */
package com.dortato.view.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder {

	final AlbumAdapter2 albumAdapter2;

	ImageView coverImage;
	TextView countText;
	TextView subtitleText;
	TextView titleText;
	ImageView statusImage;
	ImageView publicImage;
	RelativeLayout topLayout;
	ImageView arrowImage;
	RelativeLayout bottomLayout;
	TextView nameText;

	ItemViewHolder(AlbumAdapter2 courseMdls2) {
		this.albumAdapter2 = courseMdls2;
	}
}
