/*
 * Caches the title, message, topic, badge and icon views of one program row, plus the
 * ProgramAdapter that created it.
 */
package com.dortato.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ProgramViewHolder {

	final ProgramAdapter programAdapter;
	
	
	TextView messageText;
	TextView titleText;
	TextView topicText;
	ImageView iconImage;
	TextView badgeImage;

	ProgramViewHolder(ProgramAdapter courseMdlsAdapter) {
		this.programAdapter = courseMdlsAdapter;
	}
}
