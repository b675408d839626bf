package com.dortato.view.adapter;

import android.widget.TextView;

/**
 * Holder with a single label view. The constructor is private, so only this class can create one.
 */
final class TextHolder {
	TextView label;

	private TextHolder(){}
}
