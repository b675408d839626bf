/*
 * Static helpers: a creator test that matches the person's user id against the class creator id, a
 * test that every bit of a mask is set, and a parser for binary-digit strings.
 */
package com.dortato.controller.util;

import com.dortato.model.user.Person;

public final class PersonUtils {
	public static boolean isCreator(final Person person) {
		return (person != null)
				&& (person.getClassInfo() != null)
				&& (person.getClassInfo().getMoy_user_creater_id() != null)
				&& person.getUser_id().equals(
						person.getClassInfo().getMoy_user_creater_id());
	}

	public static boolean hasFlag(final int flags, final int bitmask) {
		return (flags & bitmask) == bitmask;
	}

	public static int binaryToInt(final String str) {
		if ((str == null) || (str.length() <= 0))
			return 0;
		int result = 0;

		for (int i = str.length() - 1; i >= 0; i--) {
			// Each '1' adds two raised to its distance from the right end, so "101" gives 4 + 1 =
			// 5; any other character counts as zero.
			if (str.charAt(i) == '1') {

				int power = str.length() - 1 - i;
				int temp = 1;
				for (int j = 0; j < power; j++) {
					temp *= 2;
				}
				result += temp * 1;
			}
		}
		return result;
	}
}
