/*
 * Result model for adding an activity. Its decode ignores the input, so only the result code set
 * by AddActivityCmd carries the outcome.
 */
package com.dortato.controller.b.activity;

import com.dortato.model.BaseMdl;

/**
 * 添加活动返回model
 */
final class AddActivityResultMdl extends BaseMdl {
	final AddActivityCmd owner;

	AddActivityResultMdl(AddActivityCmd addActivityCmd) {
		this.owner = addActivityCmd;
	}

	@Override
	public void decode(String info) {

	}

}
