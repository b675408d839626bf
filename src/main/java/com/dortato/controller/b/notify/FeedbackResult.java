/*
 * Holds the result of a feedback reply; its decode ignores the body and leaves the result as it
 * was constructed.
 */
package com.dortato.controller.b.notify;

import com.dortato.model.BaseMdl;

final class FeedbackResult extends BaseMdl {

	final FeedbackCmd owner;

	FeedbackResult(FeedbackCmd feedbackCmd) {
		owner = feedbackCmd;

	}

	@Override
	public void decode(String jsonString) {

	}
}
