/*
 * Stand-in for the Umeng social share SDK (not available here): the members the app calls.
 * A platform's sign-in handler; no sign-in happens here.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {

	public int getRequestCode() {
		return 0;
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
