package com.dortato.view.activity.system;

import com.dortato.R;
import com.dortato.view.activity.loginAndRegist.LoginAct;
import com.dortato.view.widget.dialog.action.TitledItemAction;

 final class SettingLogoutItem extends TitledItemAction {
	 final SettingAct activity ;
	SettingLogoutItem(SettingAct activity) {
		super(R.string.tx_setting_logout, R.layout.item_action_delete);
		this.activity=activity;
	}

	/**
	 * Opens the login screen, then logs out (clears the user, the notifications and the push
	 * service, and closes the open screens), then lets the base item run its own click handling.
	 */
	@Override
	public void onClick() {
		activity.changeView(LoginAct.class);
		SettingAct.logout(activity);
		super.onClick();
	}
}
