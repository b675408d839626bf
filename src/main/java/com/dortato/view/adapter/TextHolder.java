package com.dortato.view.adapter;

import android.widget.TextView;

/**
 * Holder with a single label view, created by the adapters of this package.
 */
final class TextHolder {
	TextView label;

	TextHolder(){}
}
