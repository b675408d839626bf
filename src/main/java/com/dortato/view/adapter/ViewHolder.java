/*
 * Caches one list row's views so getView skips repeated lookups.
 */
package com.dortato.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	ImageView icon;
	TextView noteText;
	TextView sizeText;
	TextView dateText;
}
