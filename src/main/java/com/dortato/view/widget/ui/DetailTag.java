/*
 * Per-item data stored as a view tag in DynomicDetailLayout and read by DetailItemClickListener.
 */
package com.dortato.view.widget.ui;

import android.widget.ImageView;

final class DetailTag {
	ImageView imageView;
	int index;
	String path;
	
	final DynomicDetailLayout owner;
	
	DetailTag(DynomicDetailLayout owner){
		this.owner = owner;
	}
	
}
