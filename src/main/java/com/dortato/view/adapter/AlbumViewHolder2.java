/*
 * Caches the four child views of one album list row, found once when the row is inflated, plus the
 * AlbumListAdapter that created it.
 */
package com.dortato.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumViewHolder2 {

	final AlbumListAdapter albumListAdapter;

	ImageView thumbImage;
	TextView titleText;
	TextView subtitleText;
	ImageView stateImage;

	AlbumViewHolder2(AlbumListAdapter courseMdlsAdapter) {
		this.albumListAdapter = courseMdlsAdapter;
	}
}
