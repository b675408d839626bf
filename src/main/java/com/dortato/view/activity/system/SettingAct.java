/*
 * Settings page that opens sub-pages, clears the cache and signs the user out. initView attaches
 * this class as click listener to every row, the close text and the sign-out button. Clearing the
 * cache shows a loading dialog and sends CMD_CLEAR_CACHE with the app folder path.
 * registNotifications binds that command to ClearCacheCmd, and the RES_CLEAR_CACHE reply reaches
 * handNotification, which dismisses the dialog and reports the result. Sign-out opens an action
 * sheet whose first entry is a SettingLogoutItem for this activity.
 */
package com.dortato.view.activity.system;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.b.notify.ClearCacheCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.push.Notifier;
import com.dortato.controller.push.ServiceManager;
import com.dortato.model.user.Person;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.widget.dialog.LoadingDialog;
import com.dortato.view.widget.dialog.action.ActionSheet;
import com.dortato.view.widget.dialog.action.TitledItemAction;

import java.io.File;
import java.util.ArrayList;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 设置根目录
 * */
@Ignore(index = R.layout.act_setting)
public class SettingAct extends MYBaseActivity implements OnClickListener {

	/** 消息管理 */
	@Bind(viewId = R.id.layout_message)
	private LinearLayout messageLayout;

	/** 清理缓存 */
	@Bind(viewId = R.id.layout_clear_cache)
	private LinearLayout clearCacheLayout;

	/** 关于 */
	@Bind(viewId = R.id.layout_about)
	private LinearLayout aboutLayout;

	/** 意见反馈 */
	@Bind(viewId = R.id.layout_feedback)
	private LinearLayout feedbackLayout;

	/** 退出登陆 */
	@Bind(viewId = R.id.btn_sign_out)
	private Button actionButton;

	@Bind(viewId = R.id.txt_title)
	private TextView titleView;
	/** 返回 */
	@Bind(viewId = R.id.txt_close)
	private TextView closeButton;
	/**
	 * Created anew on each clear-cache tap; handNotification dismisses it when the reply arrives.
	 */
	private LoadingDialog progressDialog;

	/** 退出登陆: 清空用户, 取消通知栏消息, 停止推送服务并退出应用 */
	static void logout(SettingAct act) {
		// The signed-in user is replaced with an empty Person before the notification and service
		// cleanup below.
		MYApplication.getInstance().setPerson(new Person());
		// Each id in this array is cancelled on the notification manager in turn; no id depends on
		// another.
		int[] notifyIds = {50, Integer.parseInt("130"), Integer.parseInt("140"), Integer.parseInt("150"),
				Integer.parseInt("220"), Integer.parseInt("230"), Integer.parseInt("240"), Integer.parseInt("260"),
				Integer.parseInt("270"), Integer.parseInt("280"), Integer.parseInt("300"), Integer.parseInt("320"),
				Integer.parseInt("330"), Integer.parseInt("340"), Integer.parseInt("360"), Integer.parseInt("350")};
		for (int i = 0; i < notifyIds.length; i++) {
			Notifier.getInstance().getNotificationManager(act).cancel(notifyIds[i]);
		}
		// The push service is stopped before exitApp, which is the last step.
		new ServiceManager(act).stopService();
		MYApplication.getInstance().exitApp();
	}

	@Override
	public void handNotification(INotification notification) {
		super.handNotification(notification);
		if ("RES_CLEAR_CACHE".equals(notification.getName())) {
			// 消失对话框
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// The notification object is parsed as an int. 200 gives clear_success and any other
			// number gives clear_failure; for example, 500 shows the failure toast.
			final int respResult = Integer.parseInt(notification.getObj().toString());
			if (respResult == 200) {
				this.showToast(R.string.clear_success);
			} else {
				this.showToast(R.string.clear_failure);
			}
		}
	}
	

	@Override
	public void handleException(SoftException e) {

	}

	

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		
		titleView.setText(R.string.setting);
		closeButton.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		findViewById(R.id.layout_xg_download).setOnClickListener(this);

	}

	@Override
	public String[] listNotificationInterests() {
		// Includes RES_CLEAR_CACHE, the name handNotification checks for the clear-cache reply.
		return new String[] { "RES_CLEAR_CACHE", "RES_PROJECT_PUBLIC" };
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_close:
			this.finish();
			break;
		case R.id.layout_message:
			this.changeView(MessageManagerAct.class);
			break;
		case R.id.layout_clear_cache:

			// When external storage is not mounted nothing happens: no dialog, no command and no
			// toast.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				//显示对话框
				progressDialog = new LoadingDialog(this);
				progressDialog.setMessage(R.string.clear_cache_tip);
				progressDialog.show();
				// The app's own folder on external storage, ending with a separator.
				String path = MYApplication.APP_DIR + File.separator;
				//发送通知
				sendNotification(new Notification("CMD_CLEAR_CACHE", mediatorName, path));
			}
			break;
		case R.id.layout_about:
			this.changeView(AboutMoyAct.class);
			break;
		case R.id.layout_feedback:
			this.changeView(FeedBackAct.class);
			break;
		case R.id.layout_xg_download:
			this.changeView(XgDownloadAct.class);
			break;
		case R.id.btn_sign_out:

			ArrayList actions = new ArrayList();
			// 构建数据
			actions.add(new SettingLogoutItem(this));
			// The second sheet entry is the cancel row, which only closes the sheet.
			actions.add(new TitledItemAction(R.string.cancel, R.layout.item_action_cancel));
			ActionSheet.show(this, actions);
			break;
		default:
			break;
		}

	}

	@Override
	public void registNotifications() {
		// Pairs CMD_CLEAR_CACHE with ClearCacheCmd; removeNotifications drops the same name.
		this.registNotification("CMD_CLEAR_CACHE", new ClearCacheCmd());
	}

	@Override
	public void removeNotifications() {
		this.removeNotification("CMD_CLEAR_CACHE");
	}
	
}
