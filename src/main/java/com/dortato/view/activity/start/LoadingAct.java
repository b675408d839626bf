/*
 * Splash screen that runs startup as a chain of notifications. initView records startTime and
 * sends CMD_COPY_DATABASE. The RES_COPY_DATABASE reply sends CMD_SOFT_UPDATE and may send
 * CMD_CLEAR_CACHE. The RES_SOFT_UPDATE reply, or a failed update command, reaches
 * checkUpdateAndNavigate, which picks the guide, main or login screen, or shows an update dialog
 * whose listeners call back into it. navigateTo keeps the splash up until more than 3000 ms after
 * startTime, directly or through DelayedNavigationThread.
 */
package com.dortato.view.activity.start;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.b.notify.ClearCacheCmd;
import com.dortato.controller.database.CopyDatabaseCmd;
import com.dortato.controller.b.update.CheckSoftUpdateCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.PrefsUtil;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.BaseMdl;
import com.dortato.model.update.UpdateMdl;
import com.dortato.model.user.Person;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.activity.loginAndRegist.LoginAct;
import com.dortato.view.activity.main.MainAct;
import com.dortato.view.widget.dialog.CustomDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.controller.util.imp.log.LogConfig;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.view.util.UI;

@Ignore(index = R.layout.loading_activity)
public class LoadingAct extends MYBaseActivity implements AnimationListener {

	/**
	 * Package-visible so StartAnimationRunnable can animate it; set in initView.
	 */
	ImageView splashImage;

	/**
	 * Time initView ran. navigateTo and DelayedNavigationThread measure the 3000 ms minimum from
	 * it.
	 */
	long startTime;

	@Override
	public void handNotification(INotification noti) {
		super.handNotification(noti);

		if ("RES_COPY_DATABASE".equals(noti.getName())) {
			sendNotification(new Notification(
					"CMD_SOFT_UPDATE", mediatorName, null));

			//清除安装包30天未清理的缓存
			long lastClearTime = this.getSharedPreferences("Dortato_Info", MODE_PRIVATE).getLong("clear_cache", -1);
			// -1 is the default when no clear time is stored, which means first run; the current
			// time is stored so the 30-day count starts now.
			if (lastClearTime == -1) { //首次安装程序,记录下缓存清除时间
				PrefsUtil.putLong(this, "clear_cache", System.currentTimeMillis());
			} else { //判断当前时间与上一次缓存清理时间相差是否大于30天，如果是，则清理
				// The 30L keeps the product in long arithmetic. 30*24*60*60*1000 is 2,592,000,000,
				// above the int maximum of 2,147,483,647, so int arithmetic would overflow to a
				// negative.
				if (System.currentTimeMillis() - lastClearTime > 30L * 24 * 60 * 60 * 1000 /* 从上一次清理时间起30天后*/) {
					// The directory path goes to the clear-cache command as the notification
					// object.
					String path = Environment.getExternalStorageDirectory() + File.separator + "dortato" + File.separator; //缓存保存目录路径
					sendNotification(new Notification(
							"CMD_CLEAR_CACHE", mediatorName, path));
				} 
			}

		} else if ("RES_SOFT_UPDATE".equals(noti
				.getName())) {
			// Any result code other than RESULT_OK passes null, so navigation goes on as if no
			// update exists.
			UpdateMdl updateMdl = (UpdateMdl) noti.getObj();
			if (updateMdl.getResultCode() == BaseMdl.RESULT_OK) {
				checkUpdateAndNavigate(updateMdl);
			} else {
				checkUpdateAndNavigate(null);
			}
		}
	}

	@Override
	public void handleException(SoftException se) {
		// Only a failure of the update check is handled here, so a failed database copy or cache
		// clear does not lead to navigation.
		if (se.getNotification() != null
				&& "CMD_SOFT_UPDATE".equals(se
						.getNotification().getName())) {
			checkUpdateAndNavigate(null);
		}
	}

	@Override
	public void initView(View view, Bundle arg1) {
		MobclickAgent.openActivityDurationTrack(false);
		LogConfig.debugEnabled = true;
		
		splashImage = (ImageView) this.findViewById(R.id.splashImageView);

		startTime = System.currentTimeMillis();
		
		// 拷贝数据库
		sendNotification(new Notification(
				"CMD_COPY_DATABASE", mediatorName, this, null));

		//加载启动动画
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.starting_animation);
		animation.setAnimationListener(this);

		// The splash animation starts 500 ms later on the main thread, and onAnimationStart then
		// makes the image visible.
		Handler handler = new Handler(Looper.getMainLooper());
		StartAnimationRunnable runnable = new StartAnimationRunnable(this, animation);
		handler.postDelayed(runnable, 500);
	}

	public void onAnimationEnd(Animation arg0) { }

	public void onAnimationRepeat(Animation arg0) { }

	public void onAnimationStart(Animation arg0) {
		splashImage.setVisibility(View.VISIBLE);
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] {
				"RES_COPY_DATABASE",
				"RES_SOFT_UPDATE",
				"RES_PROJECT_PUBLIC"
		};
	}

	@Override
	public void registNotifications() {
		registNotification("CMD_COPY_DATABASE",
				new CopyDatabaseCmd());
		registNotification("CMD_SOFT_UPDATE",
				new CheckSoftUpdateCmd());
		registNotification("CMD_CLEAR_CACHE",
				new ClearCacheCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_COPY_DATABASE");
		removeNotification("CMD_SOFT_UPDATE");
		removeNotification("CMD_CLEAR_CACHE");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed, so the splash cannot be left during startup.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}

	//检测版本更新，并导航页面
	final void checkUpdateAndNavigate(UpdateMdl updateMdl) {
		// The shown flag and the version it was shown for; both are written by LeaderAct.onStop.
		boolean isShowLeaderAct = PrefsUtil.getBoolean2(getApplicationContext(), "show_leader_activity");
		String version = PrefsUtil.getString(getApplicationContext(), "show_leader_version", "");
		// Update and login checks run only when the guide was shown for this exact version string.
		// If the flag is set but the version differs, the guide is shown again.
		if (isShowLeaderAct && version.equals(MYApplication.getInstance().getVersion())) {//引导页已经显示过，并且没有更新版本

			Person person = MYApplication.getInstance().getPerson();

			boolean isNeedUpdate = false; 
			// Both versions must parse as decimal numbers. For example, server "2.1" against app
			// "2.0" sets isNeedUpdate. The dialog listeners set newVersion to the running version
			// before calling back in, so the second pass finds them equal and navigates.
			if (updateMdl != null){
				double cuurentVersion = Double.parseDouble(MYApplication.getInstance().getVersion()); //当前程序版本号
				if (Double.parseDouble(updateMdl.getNewVersion()) > cuurentVersion) { //如果服务端返回的版本号比程序版本号高
					isNeedUpdate = true;
				}

			}

			if (isNeedUpdate) { //弹出提示框，让用户选择是否升级版本

				CustomDialog customDialog = new CustomDialog(this, R.style.Dialog_Loading_Fullscreen, R.layout.update_app_dialog);
				customDialog.setCanceledOnTouchOutside(false); //在对话框以外的区域点击不取消；按返回键可消失
				customDialog.show();

				View view = customDialog.getView();
				//提示框标题 TextView
				TextView title = (TextView) UI.getView(view, R.id.id0);
				//版本新特征概述 TextView
				TextView outline = (TextView) UI.getView(view, R.id.id1);
				outline.setVisibility(View.VISIBLE); 
				title.setText(getResources().getString(R.string.dialog_title_update)); //设置提示框标题
				outline.setText(updateMdl.getMsg()); //设置新版本概述
				outline.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f); //设置字体大小为14个密度无关的像素

				//按钮
				LinearLayout setNetTwoButton = (LinearLayout) UI.getView(view, R.id.id4);
				Button ok = (Button) UI.getView(view, R.id.id2);
				Button replace = (Button) UI.getView(view, R.id.newOk);
				Button setNetCancel = (Button) UI.getView(view, R.id.id3);

				//添加监听器
				UpdateDialogClickListener listener = new UpdateDialogClickListener(this, updateMdl, customDialog);
				// A negative level shows only the single update button (id3), and cancelling the
				// dialog finishes the activity. Otherwise the two-button row (id2 and newOk) is
				// used, and cancelling goes on as if the update was declined.
				if(updateMdl.getLevel() < 0){
					setNetTwoButton.setVisibility(View.GONE);
					setNetCancel.setVisibility(View.VISIBLE);
					setNetCancel.setOnClickListener(listener);
					customDialog.setCanceledOnTouchOutside(false); //设置点击对话框外部不取消
					customDialog.setOnCancelListener(new LoadingCancelListener(LoadingAct.this)); //点击返回键，关闭程序

				}else{
					ok.setOnClickListener(listener);
					replace.setOnClickListener(listener);
					customDialog.setOnCancelListener(new UpdateCancelListener(LoadingAct.this, updateMdl));
				}

			} else if (person != null
					&& !StringUtils.isEmpty(person.getUser_id())  //用户id 不为空
					&& !StringUtils.isEmpty(person.getUser_name())){   //用户名 不为空
				//跳转到主页面
				navigateTo(MainAct.class, null);

			} else {
				// Reached when there is no update and the stored person is null or lacks a user id
				// or user name.
				navigateTo(LoginAct.class, null); //返回登陆页面
			}

		} else if (isShowLeaderAct) { //引导页显示过，但版本已经更新
			//显示引导页
			if (MYApplication.EMPTY_INTS != null && MYApplication.EMPTY_INTS.length > 0) {
				// A non-empty EMPTY_INTS makes LeaderAct use those images through its "data" flag.
				Bundle bundle = new Bundle();
				bundle.putBoolean("data", true); //定制版本，使用新的背景
				navigateTo(LeaderAct.class, bundle);
			} else { //使用默认背景
				navigateTo(LeaderAct.class, null);
			}
		} else { //显示引导页，使用默认背景
			// The guide was never shown, so it opens with the default images.
			navigateTo(LeaderAct.class, null);
		}
	}

	//延时跳转 到页面
	private void navigateTo(final Class<?> clazz, Bundle param) {
		//距启动已过去的时间
		long diff = System.currentTimeMillis() - startTime;
		// A request 3500 ms after start opens the next screen at once. One at 1200 ms hands off to
		// DelayedNavigationThread to wait out the rest.
		if (diff > 3000) {
			changeView(clazz, param);
			finish();
		} else {
			Thread waitThread = new DelayedNavigationThread(LoadingAct.this, clazz, param);
			waitThread.start();
		}
	}
}
