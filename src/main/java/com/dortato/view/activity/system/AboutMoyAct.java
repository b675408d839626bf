/*
 * Shows the about screen: the installed version name, three menu entries that open AboutOursAct at
 * page index 0, 1 or 2, and an update check. Tapping the update item sends a CMD_SOFT_UPDATE
 * notification to the CheckSoftUpdateCmd registered in registNotifications. Its RES_SOFT_UPDATE
 * reply comes back through handNotification, which compares version numbers and either shows an
 * update dialog or a toast. A failure of that command arrives in handleException and is shown as a
 * toast.
 */
package com.dortato.view.activity.system;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.b.update.CheckSoftUpdateCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.model.BaseMdl;
import com.dortato.model.update.UpdateMdl;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.widget.dialog.CustomDialog;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.controller.util.misc.AppInfoUtil;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.view.util.UI;

@Ignore(index = R.layout.act_about_moy)
public class AboutMoyAct extends MYBaseActivity implements View.OnClickListener{
	/** 页面标题 */
	@Bind(viewId = R.id.topbar_title)
	private TextView titleView;
	/** 当前版本号 */
	@Bind(viewId = R.id.about_moy_version)
	private TextView versionText;
	/** 关于菜单第一项 */
	@Bind(viewId = R.id.about_moy_item_one)
	private TextView firstMenuItem;
	/** 关于菜单第二项 */
	@Bind(viewId = R.id.about_moy_item_two)
	private TextView secondMenuItem;
	/** 关于菜单第三项 */
	@Bind(viewId = R.id.about_moy_item_three)
	private TextView thirdMenuItem;
	/** 检查更新 */
	@Bind(viewId = R.id.about_moy_item_fourth)
	private TextView checkUpdateItem;
	/** 返回按钮 */
	@Bind(viewId = R.id.topbar_button_back)
	private TextView backButton;
	
	/** 用浏览器打开链接 */
	static void openUrl(AboutMoyAct act, String url) {
		// The string is parsed as given and passed to whatever app handles ACTION_VIEW;
		// startActivity throws ActivityNotFoundException when no installed app can handle the URI.
		Uri uri = Uri.parse(url);
		act.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
	
	@Override
	public void handNotification(INotification notification) {
		// The base class sees every notification first; RES_PROJECT_PUBLIC, though listed in
		// listNotificationInterests, gets no handling here beyond that super call.
		super.handNotification(notification);
		//升级回执
		if("RES_SOFT_UPDATE".equals(notification.getName())) {
			UpdateMdl info = (UpdateMdl) notification.getObj();
			// Any result code other than RESULT_OK is treated like being up to date and only shows
			// the latest-version toast.
			if(info.getResultCode() == BaseMdl.RESULT_OK) {
				boolean isUpdate = false;
				if(info!= null) {
					// Both versions are parsed as doubles and compared numerically: installed
					// "1.2" against server "1.3" gives 1.3 > 1.2 and the dialog appears, while an
					// equal or lower server version shows the toast; "1.10" parses as 1.1, below
					// "1.9"; a string that is not a plain decimal makes parseDouble throw
					// NumberFormatException.
					double oldVersion = Double.parseDouble(MYApplication.getInstance().getVersion());
					double newVersion = Double.parseDouble(info.getNewVersion());
					if(newVersion > oldVersion) {
						isUpdate = true;
					}
				}
				if(isUpdate){
					// The dialog is shown before its child views are looked up, so text and
					// listeners are set on a dialog already on screen; tapping outside it never
					// closes it.
					CustomDialog dialog = new CustomDialog(this,R.style.customDialog, R.layout.dialog_loading);
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					View view = dialog.getView();
					TextView title = (TextView) UI.getView(view, R.id.dialog_title);
					TextView msg = (TextView) UI.getView(view,R.id.dialog_msg);
					title.setText(getResources().getString(R.string.update_title));
					msg.setVisibility(View.VISIBLE);
					msg.setText(info.getMsg());
					LinearLayout normalWrapper = (LinearLayout) UI.getView(view, R.id.dialog_normal_wrapper);
					Button cancelBut = (Button) UI.getView(view, R.id.dialog_button_cancel);
					Button updateBut = (Button) UI.getView(view,R.id.dialog_button_update);
					Button forceButton = (Button) UI.getView(view,R.id.dialog_force_button);
					// One listener serves whichever buttons are wired below; it receives this
					// activity, the update info and the dialog.
					UpdateClickListener listener = new UpdateClickListener(this,info, dialog);
					// A negative level means a forced update: the cancel/update row is hidden,
					// only the force button is shown, and setCancelable(false) stops the back key
					// from dismissing the dialog. Level zero or above keeps the normal row.
					if(info.getLevel() < 0){
						normalWrapper.setVisibility(View.GONE);
						forceButton.setVisibility(View.VISIBLE);
						forceButton.setOnClickListener(listener);
						dialog.setCancelable(false);
					} else {
						cancelBut.setOnClickListener(listener);
						updateBut.setOnClickListener(listener);
					}
				} else {
					showToast(R.string.latest_version);
				}
			} else {
				showToast(R.string.latest_version);
			}
		}
	}
	
	/** 软件异常处理 */
	@Override
	public void handleException(SoftException exc) {
		// Only failures of the update-check command show a toast; exceptions without a
		// notification or from other commands are ignored here.
		if(exc.getNotification() != null) {
			//检查升级
			if("CMD_SOFT_UPDATE".equals(exc.getNotification().getName())) {
				showToast(R.string.exception_occurred);
			}
		}
	}
	
	/** 初始化页面 */
	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		// 初始化页面控件事件
		backButton.setOnClickListener(this);
		// All four menu items and the back button share this activity's onClick, which dispatches
		// on the view id.
		firstMenuItem.setOnClickListener(this);
		secondMenuItem.setOnClickListener(this);
		thirdMenuItem.setOnClickListener(this);
		checkUpdateItem.setOnClickListener(this);
		
		//设置页面标题
		titleView.setText(R.string.lb_set_about);
		// The shown version comes from AppInfoUtil, whereas the update check compares against
		// MYApplication's getVersion value.
		versionText.setText(getString(R.string.about_moy_version,AppInfoUtil.getVersionName(this)));
	}
	
	/** 需要监听的广播列表 */
	@Override
	public String[] listNotificationInterests() {
		return new String[] {
				"RES_SOFT_UPDATE",
				"RES_PROJECT_PUBLIC"
			};
	}

	@Override
	public void onClick(View v) {
		// Items one to three open the same AboutOursAct and differ only in the "index" extra 0, 1
		// or 2, which AboutOursAct reads to pick its page and title.
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.about_moy_item_one:
			bundle = new Bundle();
			bundle.putInt("index", 0);
			changeView(AboutOursAct.class,bundle);
			break;
		case R.id.about_moy_item_two:
			bundle = new Bundle();
			bundle.putInt("index", 1);
			changeView(AboutOursAct.class,bundle);
			break;
		case R.id.about_moy_item_three:
			bundle = new Bundle();
			bundle.putInt("index", 2);
			changeView(AboutOursAct.class,bundle);
			break;
		case R.id.about_moy_item_fourth:
			// The update check carries no payload; its reply arrives as RES_SOFT_UPDATE in
			// handNotification.
			sendNotification(new Notification("CMD_SOFT_UPDATE", mediatorName, null));
			break;
		case R.id.topbar_button_back:
			onBackPressed();
			break;
		}
	}
	
	/** 注册命令处理回调 */
	@Override
	public void registNotifications() {
		// The name registered here must match the one sent from onClick and the one matched in
		// handleException.
		registNotification("CMD_SOFT_UPDATE", new CheckSoftUpdateCmd());
	}
	
	/** 移除命令处理回调 */
	@Override
	public void removeNotifications() {
		removeNotification("CMD_SOFT_UPDATE");
	}
}
