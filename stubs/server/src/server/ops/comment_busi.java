/*
 * Backend replacement, op comment_busi: the funcs hand over to server.Comments, the store shared by
 * topics, activities, courses and photos.
 */
package server.ops;

import server.Comments;
import server.Req;

public final class comment_busi {

	private comment_busi() {
	}

	public static Object getMyCommentList(Req r) throws Exception {
		return Comments.list(r);
	}

	public static Object addMyComment(Req r) throws Exception {
		return Comments.add(r);
	}
}
