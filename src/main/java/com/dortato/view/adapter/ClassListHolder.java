/*
 * Caches the child views of one class-list row so ClassListAdapter can bind recycled rows without
 * repeated findViewById calls.
 */
package com.dortato.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ClassListHolder {
	ImageView	classImage;
	ImageView	badgeImage;
	TextView	classNameText;
	TextView	pushTitleText;
	TextView	memberCountText;
	TextView	extraText;

	final ClassListAdapter owner;

	ClassListHolder(ClassListAdapter owner) {
		this.owner = owner;
	}
}
