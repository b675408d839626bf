/*
 * Opens the login activity from the grid adapter's context and then finishes that context, which
 * must therefore be an Activity or the cast fails.
 */
package com.dortato.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dortato.view.activity.loginAndRegist.LoginAct;

/**
 * 登录按钮监听器
 */
final class LoginClickListener implements View.OnClickListener {

	final IconGridAdapter owner;

	LoginClickListener(IconGridAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(owner.mContext, LoginAct.class);
		owner.mContext.startActivity(intent);
		((Activity) owner.mContext).finish();
	}
}
