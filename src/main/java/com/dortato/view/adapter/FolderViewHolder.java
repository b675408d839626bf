/*
 * Caches the name, cover and count views of one folder row, plus the FolderAdapter that created
 * it.
 */
package com.dortato.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FolderViewHolder {

	final FolderAdapter folderAdapter;

	TextView nameText;
	ImageView coverImage;
	TextView countText;

	FolderViewHolder(FolderAdapter folderAdapter) {
		this.folderAdapter = folderAdapter;
	}
}
