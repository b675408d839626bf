/*
 * Caches the title view and photo grid of one album row, so getView looks them up once per
 * inflated view.
 */
package com.dortato.view.adapter;

import android.widget.TextView;

import com.dortato.view.widget.ui.NoScrollGridView;

/**
 * 为每个相册显示列表的ViewHolder
 */
final class AlbumViewHolder {
	
	TextView titleText;
	NoScrollGridView photoGrid;
	
	/**
	 * 所属的适配器
	 */
	final AlbumAdapter adapter;
	
	AlbumViewHolder(AlbumAdapter adapter) {
		this.adapter = adapter;
	}
	
}
