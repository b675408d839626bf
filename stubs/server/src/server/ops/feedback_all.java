/*
 * Backend replacement, op feedback_all: stores the feedback a user sends (server.Profile).
 */
package server.ops;

import server.Profile;
import server.Req;

public final class feedback_all {

	private feedback_all() {
	}

	public static Object addFeedBack_yd(Req r) throws Exception {
		return Profile.feedback(r);
	}
}
