/*
 * First step of both registration and password recovery: takes a phone number and asks the server
 * to send a code. The "data" extra chooses the mode. With 1, the page hides the agreement row,
 * changes the tip, and submit sends CMD_RESET_PWDAUTH; any other value sends CMD_GETAUTHO_CODE. A
 * successful reply is passed on under "data" with the phone number set, to RegistNextAct for
 * registration or to CheckAuthCodeAct for recovery, and this page finishes. Failed replies show
 * the server's message, and command exceptions show a fixed error.
 */
package com.dortato.view.activity.loginAndRegist;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.b.userinfo.ResetPwdAuthCodeCmd;
import com.dortato.controller.b.userinfo.SendRegCodeCmd;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.BaseMdl;
import com.dortato.model.user.AuthCodeMdl;
import com.dortato.model.user.ResetAuthCodeMdl;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.activity.system.WebViewActivity;
import com.dortato.view.widget.dialog.LoadingDialog;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 注册页面
 * @Title: RegistAct.java
 */
@Ignore(index = R.layout.regist_act)
public class RegistAct extends MYBaseActivity implements View.OnClickListener {

	@Bind(viewId = R.id.tipView)
	private TextView tipView;
	@Bind(viewId = R.id.checkLayout)
	private LinearLayout checkLayout;
	@Bind(viewId = R.id.backView)
	TextView backView;
	@Bind(viewId = R.id.editView)
	EditText phoneInput;
	@Bind(viewId = R.id.agreeCheckBox)
	CheckBox agreeCheckBox;
	@Bind(viewId = R.id.agreementView)
	TextView agreementView;
	@Bind(viewId = R.id.submitButton)
	Button submitButton;
	private LoadingDialog loadingDialog;
	/**
	 * Page mode from the "data" extra: 1 for recovery, 0 (the default) for registration.
	 */
	private int type;

	@Override
	public void handNotification(INotification notification) {

		if (notification != null) {
			/** 获取验证码成功 */
			if ("RES_GETAUTHO_CODE".equals(notification.getName())) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				AuthCodeMdl authModel = (AuthCodeMdl) notification.getObj();
				// The phone number is set before the result is checked; only the success branch
				// passes the model on.
				authModel.setPhoneNum(phoneInput.getText().toString());
				if (authModel.getResultCode() == BaseMdl.RESULT_OK) { // 获取验证码成功
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", authModel);
					changeView(RegistNextAct.class, bundle);
					// Finishing removes this page, so going back from the next step skips it.
					finish();
				} else { // 获取验证码失败
					showToast(authModel.getResultMsg());
				}
			}

			/** 获取修改密码需要的验证码 */
			else if ("RES_RESET_PWDAUTH".equals(notification
					.getName())) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				ResetAuthCodeMdl model = (ResetAuthCodeMdl) notification
						.getObj();
				if (model.getResultCode() == BaseMdl.RESULT_OK) { // 调用成功
					model.setPhoneNum(phoneInput.getText().toString());
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", model);
					// CheckAuthCodeAct closes at once if "data" is missing, so the model must go
					// into the bundle.
					changeView(CheckAuthCodeAct.class, bundle);
					finish();
				} else { // 调用失败
					showToast(model.getResultMsg());
				}
			}
		}

	}

	@Override
	public void handleException(SoftException exception) {
		if (exception.getNotification() != null) {
			/** 获取验证码失败 */
			if ("CMD_GETAUTHO_CODE".equals(exception
					.getNotification().getName())) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				showToast(R.string.regist_error_getauthcode);
			}

			/** 获取重置密码验证码失败的回调 */
			else if ("CMD_RESET_PWDAUTH".equals(exception.getNotification()
					.getName())) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				showToast(R.string.regist_error_getauthcode);
			}
		}
	}

	@Override
	public void initView(View rootView, Bundle bundle) {
		backView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		agreementView.setOnClickListener(this);
		phoneInput.setHint(R.string.regist_tip);
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
		// Reuses the parameter for the launching intent's extras; the state bundle passed in is
		// not read.
		bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// A missing key gives 0, so the page falls back to registration.
			type = bundle.getInt("data", 0);
		}
		if (bundle != null && type == 1) { // 如果是找回密码进来的
			// INVISIBLE keeps the row's space in the layout, so the rest of the form does not
			// move.
			checkLayout.setVisibility(View.INVISIBLE);
			tipView.setText(R.string.find_pwd_one);
		}
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_GETAUTHO_CODE", "RES_RESET_PWDAUTH" };
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 下一步操作点击 */
		case R.id.submitButton:
			// The phone text is used untrimmed. Checks run in order and stop at the first failure:
			// empty, rejected by StringUtils.isPhoneNumber, then agreement box unchecked.
			boolean flag = true;
			// 获取phone
			String phone = phoneInput.getText().toString();
			// 判断phone号码是否为空
			if (StringUtils.isEmpty(phone)) {
				showToast(R.string.regist_not_phone);
				flag = false;
			}
			// 判断手机号是否符合规则
			else if (!StringUtils.isPhoneNumber(phone)) {
				showToast(R.string.regist_phone_error);
				flag = false;
			}
			// 判断复选框是否被选中
			else if (!agreeCheckBox.isChecked()) {
				showToast(R.string.regist_phone_check);
				flag = false;
			}
			// 都满足条件则提交
			if (flag) {
				// show进度条
				if (loadingDialog == null) {
					// Created on the first submit and reused after that.
					loadingDialog = new LoadingDialog(this);
				}
				loadingDialog.setMessage("正在努力获取验证码...");
				loadingDialog.show();
				// The same number is sent in both modes; only the command name differs.
				if (type == 1) { // 如果是重置密码需要获取重置密码的验证码
					sendNotification(new Notification("CMD_RESET_PWDAUTH",
							mediatorName, phoneInput.getText().toString()));
				} else { // 请求网络获取注册验证码
					sendNotification(new Notification("CMD_GETAUTHO_CODE",
							mediatorName, phoneInput.getText().toString()));
				}

			}
			break;

		/** 查看协议 */
		case R.id.agreementView:
			Intent intent = new Intent(RegistAct.this, WebViewActivity.class);
			// Opens the document named by the photo_agree string resource, with type 0.
			intent.putExtra("type", 0);
			intent.putExtra("fileName",
					getResources().getString(R.string.photo_agree));
			startActivity(intent);
			break;

		/** 回退 */
		case R.id.backView:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void registNotifications() {
		// Binds each command name sent from onClick to its handler class; removeNotifications
		// unbinds the same two names.
		registNotification("CMD_GETAUTHO_CODE", new SendRegCodeCmd());
		registNotification("CMD_RESET_PWDAUTH", new ResetPwdAuthCodeCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_GETAUTHO_CODE");
		removeNotification("CMD_RESET_PWDAUTH");
	}

}
