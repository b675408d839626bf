/*
 * Per-recording data stored as a view tag by DynomicLayout and read by its click listeners for the
 * path and views.
 */
package com.dortato.view.widget.ui;

import android.widget.ImageView;
import android.widget.ProgressBar;

final class RecordTag {
	ProgressBar progressBar;

	String path;

	ImageView imageView;
	
	ImageView thumbView;

	long time;

	int index;
	
	final DynomicLayout owner;
	
	RecordTag(DynomicLayout owner){
		this.owner = owner;
	}

}
