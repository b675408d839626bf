/*
 * Caches one invite row's message text, time, code layout and two action buttons so
 * InviteListAdapter can rebind recycled rows.
 */
package com.dortato.view.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

final class InviteHolder {
	TextView	messageBody;
	TextView	messageTime;
	LinearLayout	codeLayout;
	Button		actionButtonOne;
	Button		actionButtonTwo;

	final InviteListAdapter owner;

	InviteHolder(InviteListAdapter owner) {
		this.owner = owner;
	}
}
