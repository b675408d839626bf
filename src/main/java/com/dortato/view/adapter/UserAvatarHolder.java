/*
 * Caches one joiner row's views for UserAvatarAdapter, plus the position that row last showed,
 * starting at 0.
 */
package com.dortato.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class UserAvatarHolder {
	ImageView	avatarView;
	TextView	userNameText;
	TextView	contactText;
	ImageView	checkIcon;
	ImageView	inviteIcon;
	ImageView	hiddenIcon;
	int			position;

	final UserAvatarAdapter owner;

	UserAvatarHolder(UserAvatarAdapter owner) {
		this.owner = owner;

		position = 0;
	}
}
