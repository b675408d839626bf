/*
 * Caches one grid tile's image and action button so IconGridAdapter can rebind recycled tiles
 * cheaply.
 */
package com.dortato.view.adapter;

import android.widget.Button;
import android.widget.ImageView;

final class IconGridHolder {
	// GridView的子控件
	ImageView	pictureView;
	Button		actionButton;

	final IconGridAdapter owner;

	IconGridHolder(IconGridAdapter owner) {
		this.owner = owner;
	}
}
