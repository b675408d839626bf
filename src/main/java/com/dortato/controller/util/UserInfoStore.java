/*
 * Saves the given person under the "user_info" key through PrefsUtil, using the application
 * context.
 */
package com.dortato.controller.util;

import com.dortato.controller.globle.MYApplication;
import com.dortato.model.user.Person;

public final class UserInfoStore {
	public static void saveUser(final Person user) {
		PrefsUtil.putObject(MYApplication.getInstance()
				.getApplicationContext(), "user_info", user);
	}
}
