/*
 * Caches one row's icon and label views for IconLabelAdapter's recycled rows.
 */
package com.dortato.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class IconLabelHolder {
	ImageView	icon;
	TextView	label;

	final IconLabelAdapter owner;

	IconLabelHolder(IconLabelAdapter owner) {
		this.owner = owner;
	}
}
