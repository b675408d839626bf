/*
 * Lets the user enter the code sent for a password reset, checks it with the server and runs a
 * countdown before a new code can be requested. initView reads the ResetAuthCodeMdl passed under
 * "data" and starts the countdown. Submit sends CMD_CHECK_AUTH with that model's findpwd_id and
 * the typed code, and a successful RES_CHECK_AUTH opens RestPwdAct. Countdown ticks arrive as
 * RES_PROJECT_PUBLIC type 1101, and the tag each tick leaves on resendView (0 while counting, 1
 * when done) decides whether a resend click sends CMD_RESET_PWDAUTH. A successful resend replaces
 * authModel, so later checks use the new findpwd_id.
 */
package com.dortato.view.activity.loginAndRegist;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.b.userinfo.CheckAuthCodeCmd;
import com.dortato.controller.b.userinfo.ResetPwdAuthCodeCmd;
import com.dortato.controller.request.ParamStore;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.BaseMdl;
import com.dortato.model.user.CheckAuthMdl;
import com.dortato.model.user.ResetAuthCodeMdl;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.widget.dialog.LoadingDialog;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 输入验证码页面
 * @Title: CheckAuthCodeAct.java
 */
@Ignore(index = R.layout.reset_pwd_checkauth_act)
public class CheckAuthCodeAct extends MYBaseActivity implements
		View.OnClickListener {

	@Bind(viewId = R.id.labelText)
	private TextView titleView;
	@Bind(viewId = R.id.editView)
	private EditText codeInput;
	@Bind(viewId = R.id.backView)
	private TextView backView;
	@Bind(viewId = R.id.noticeView)
	private TextView noticeView;
	@Bind(viewId = R.id.submitButton)
	private Button submitButton;
	@Bind(viewId = R.id.resendView)
	private TextView resendView;
	/**
	 * Reset session from the previous page or from the latest successful resend; its findpwd_id
	 * and phone number feed every check and resend request.
	 */
	private ResetAuthCodeMdl authModel;
	private AuthCodeCountdown countdownTimer;
	private LoadingDialog loadingDialog;
	/**
	 * Guards startCountdown so that a call made while counting does not restart the count at 60.
	 */
	boolean isCounting = false;
	/**
	 * Seconds left, shown on resendView by each tick; at 0 or less the view switches to the resend
	 * label.
	 */
	int countdownSeconds;

	/**
	 * 停止倒计时
	 */
	void cancelCounting() {
		// Clearing the flag lets the next startCountdown set the count back to 60 and start the
		// timer.
		isCounting = false;
	}

	/**
	 * 开始倒计时
	 */
	private void startCountdown() {
		resendView.setVisibility(View.VISIBLE);
		countdownTimer = new AuthCodeCountdown(this);
		// Only the first call of a run sets 60 seconds and starts the timer; a call made while
		// isCounting is true leaves the running count alone.
		if (!isCounting) {
			this.countdownSeconds = 60;
			isCounting = true;
			countdownTimer.start();
		}
	}

	@Override
	public void handNotification(INotification notification) {

		/** 验证输入的验证码是否正确 */
		if ("RES_CHECK_AUTH".equals(notification.getName())) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			CheckAuthMdl authMdl = (CheckAuthMdl) notification.getObj();
			if (authMdl.getResultCode() == BaseMdl.RESULT_OK) { // 调用成功
				// The phone number is copied from the reset session onto the check result, so
				// RestPwdAct receives both in one object.
				authMdl.setPhoneNum(authModel.getPhoneNum());
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", authMdl);
				changeView(RestPwdAct.class, bundle);
			} else { // 调用失败
				showToast(authMdl.getResultMsg());
			}
		}

		/** 重新发送验证码 */
		else if ("RES_RESET_PWDAUTH".equals(notification.getName())) {
			ResetAuthCodeMdl model = (ResetAuthCodeMdl) notification.getObj();
			if (model.getResultCode() == BaseMdl.RESULT_OK) { // 调用成功
				// A failed resend keeps the old session, so the earlier findpwd_id stays in use.
				this.authModel = model;
			}
		}

		/** 倒计时刷新 */
		else if ("RES_PROJECT_PUBLIC".equals(notification.getName())
				&& notification.getType() == 1101) {

			// Example: at 42 the view shows "42" with tag 0, so resend clicks are ignored; at 0 it
			// shows the resend label with tag 1.
			if (countdownSeconds > 0) { // 倒计时中
				resendView.setText(String.valueOf(countdownSeconds));
				resendView.setTag(0);
			} else {
				// Clearing the flag here lets the next resend click start a full 60-second count.
				isCounting = false;
				resendView.setText(R.string.reset_auth_resend);
				resendView.setTag(1);
			}
		}
	}

	@Override
	public void handleException(SoftException exception) {
		if (exception.getNotification() != null) {

			/** 校验验证码返回异常 */
			if ("CMD_CHECK_AUTH".equals(exception.getNotification().getName())) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				showToast(R.string.error_net);
			}

			/** 重新获取验证码返回异常 */
			else if ("CMD_RESET_PWDAUTH".equals(exception.getNotification()
					.getName())) {
				// After a failed resend request, the remaining count drops to 1 instead of keeping
				// the full wait.
				this.countdownSeconds = 1;
			}
		}
	}

	@Override
	public void initView(View rootView, Bundle arg1) {
		backView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		titleView.setText(R.string.reset_pwd_hint2);
		noticeView.setText(R.string.reset_pwd_check_notice);
		codeInput.setHint(R.string.reset_pwd_check_hint);
		Bundle bundle = getIntent().getExtras();
		// Without the reset session there is no findpwd_id to check against, so the page closes at
		// once.
		if (bundle == null) {
			finish();
			return;
		}
		authModel = (ResetAuthCodeMdl) bundle.getSerializable("data");
		if (authModel == null) {
			finish();
			return;
		}
		// 重新获取验证码
		resendView.setOnClickListener(this);
		// 开始倒计时
		startCountdown();
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_CHECK_AUTH", "RES_RESET_PWDAUTH",
				"RES_PROJECT_PUBLIC" };
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submitButton: // 提交验证码
			// The code is trimmed both for this check and when it is sent, so surrounding spaces
			// never reach the server.
			if (StringUtils.isEmpty(codeInput.getText().toString().trim())) { // 未输入
				showToast(R.string.check_notice);
				break;
			}
			// The dialog is created on the first submit and reused after that.
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this);
			}
			loadingDialog.setMessage(R.string.check_notice_search);
			loadingDialog.show();
			// 请求校验验证码
			ParamStore params = new ParamStore();
			params.putString("findpwd_id", authModel.getFindpwd_id());
			params.putString("auth_code", codeInput.getText().toString().trim());
			sendNotification(new Notification("CMD_CHECK_AUTH", mediatorName,
					params));
			break;

		case R.id.backView: // 返回键
			finish();
			break;

		case R.id.resendView: // 重新获取验证码
			// resendView has no tag until the first tick, and tag 1 is set only by a tick that
			// finds no seconds left; until then, clicks here do nothing.
			if (resendView.getTag() != null && resendView.getTag().toString().equals("1")) {
				startCountdown();
				String phoneNumber = authModel.getPhoneNum();
				sendNotification(new Notification("CMD_RESET_PWDAUTH",
						mediatorName, phoneNumber));
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		// Clears the counting flag before the base class teardown.
		isCounting = false;
		super.onDestroy();
	}

	@Override
	public void registNotifications() {
		// Binds each command name sent from onClick to the class that handles it;
		// removeNotifications unbinds the same two names.
		registNotification("CMD_CHECK_AUTH", new CheckAuthCodeCmd());
		registNotification("CMD_RESET_PWDAUTH", new ResetPwdAuthCodeCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_CHECK_AUTH");
		removeNotification("CMD_RESET_PWDAUTH");
	}

}
