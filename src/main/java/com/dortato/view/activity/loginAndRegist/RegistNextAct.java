/*
 * Second registration step: collects the code, the password twice and a name, registers the
 * account, then signs it in. The phone number comes from the AuthCodeMdl passed under "data". A
 * submit that passes validation sends CMD_REGIST with a RegistRequestMdl kept in registRequest,
 * and a successful RES_REGIST sends CMD_LOGIN with that request's phone number and password. The
 * RES_LOGIN reply chooses the next page, RegUploadImgAct on success or LoginAct otherwise, and
 * this page finishes in every case. A RES_PROJECT_PUBLIC notification of type 1001 whose text
 * contains the expected code fills in the code field.
 */
package com.dortato.view.activity.loginAndRegist;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dortato.R;
import com.dortato.controller.b.userinfo.LoginCmd;
import com.dortato.controller.b.userinfo.RegisterCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.PrefsUtil;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.BaseMdl;
import com.dortato.model.request.RegistBackMdl;
import com.dortato.model.request.RegistRequestMdl;
import com.dortato.model.user.AuthCodeMdl;
import com.dortato.model.user.Person;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.activity.user.RegUploadImgAct;
import com.dortato.view.widget.dialog.LoadingDialog;

import java.util.HashMap;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.view.util.UI;

/**
 * 注册第二步：验证码、密码和姓名
 * @Title: RegistNextAct.java
 */
@Ignore(index = R.layout.regist_next_act)
public class RegistNextAct extends MYBaseActivity implements View.OnClickListener {
	@Bind(viewId = R.id.next_step)
	private Button submitButton;
	@Bind(viewId = R.id.backView)
	private TextView backView;
	/**
	 * Each row holds its own labelText and editView, so initView looks up the inner views inside
	 * the row instead of binding them by id.
	 */
	@Bind(viewId = R.id.codeRow)
	private View codeRow;
	private TextView codeLabel;
	private EditText codeInput;
	@Bind(viewId = R.id.pwdRow)
	private View pwdRow;
	private TextView pwdLabel;
	private EditText pwdInput;
	@Bind(viewId = R.id.confirmPwdRow)
	private View confirmPwdRow;
	private TextView confirmPwdLabel;
	private EditText confirmPwdInput;
	@Bind(viewId = R.id.nameRow)
	private View nameRow;
	private TextView nameLabel;
	private EditText nameInput;
	private LoadingDialog loadingDialog;
	/**
	 * Built on each submit and read again when the register and login replies arrive, so the login
	 * uses the same phone number and password that were registered.
	 */
	private RegistRequestMdl registRequest;
	/**
	 * Reply from the code request on the previous page; it supplies the phone number and the code
	 * matched against incoming text.
	 */
	private AuthCodeMdl authCode;

	@Override
	public void handNotification(INotification notification) {
		/** 注册返回成功之后执行登录方法 */
		if ("RES_REGIST".equals(notification.getName())) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			RegistBackMdl registBackMdl = (RegistBackMdl) notification.getObj();
			if (registBackMdl.getResultCode() == BaseMdl.RESULT_OK) {
				// Signs in with the phone number as user name and the password just registered.
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("userName", registRequest.getPhoneNum());
				params.put("passWord", registRequest.getPwd());
				// 执行登录方法
				sendNotification(new Notification("CMD_LOGIN", mediatorName,
						params));
			} else { // 注册失败
				// Falls back to the network error text when the server sends no message.
				String msg = StringUtils.defaultIfEmpty(
						registBackMdl.getResultMsg(),
						MYApplication.getInstance().getString(
								R.string.error_net));
				showToast(msg);
			}
		} else if ("RES_LOGIN".equals(notification.getName())) { // 登录返回
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			// 判断用户是否登录成功
			if (notification.getObj() != null) {
				Person person = (Person) notification.getObj();
				// 登录成功跳转,将用户初始化到globlePerson
				if (person.getResultCode() == BaseMdl.RESULT_OK) { // 登录成功
					// The phone number becomes the saved account, so LoginAct fills it in next
					// time.
					person.setUser_account(registRequest.getPhoneNum());
					// 登录成功后保存账号
					PrefsUtil.putString(this, "account",
							person.getUser_account());
					// 将用户保存到系统全局变量
					MYApplication.getInstance().setPerson(person);
					changeView(RegUploadImgAct.class);
				} else { // 登陆失败
					Toast.makeText(this, person.getResultMsg(),
							Toast.LENGTH_SHORT).show();
					// Registration succeeded but sign-in did not, so the user is sent to sign in
					// by hand.
					changeView(LoginAct.class);
				}
			} else { // 登录失败
				Toast.makeText(this, R.string.msg_login_failed, Toast.LENGTH_SHORT)
						.show();
				changeView(LoginAct.class);
			}
			// Runs for every login outcome, so this page never stays under the next one.
			finish();
		}

		/** 监听短信验证码，填充 */
		else if ("RES_PROJECT_PUBLIC".equals(notification.getName())) {
			switch (notification.getType()) {
			case 1001:
				String codes = notification.getObj().toString();
				// Example: with an expected code of 123456, any text containing "123456" fills the
				// field with exactly that code, not with the whole text.
				if (authCode != null && codes != null
						&& codes.contains(authCode.getAuthCode())) {
					codeInput.setText(authCode.getAuthCode());
				}
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void handleException(SoftException exception) {
		if (exception.getNotification() != null) {
			/** 提交注册请求失败的回调 */
			if ("CMD_REGIST".equals(exception.getNotification().getName())) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				showToast(R.string.error_net);
			}
			/** 执行登录请求失败 */
			else if ("CMD_LOGIN".equals(exception.getNotification().getName())) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// Reached only after a successful registration, so the user can sign in with the
				// new account from LoginAct.
				changeView(LoginAct.class);
				finish();
			}
		}
	}

	@Override
	public void initView(View rootView, Bundle arg1) {
		// All rows use the same ids, labelText and editView, so each lookup is limited to its own
		// row.
		codeLabel = (TextView) UI.getView(codeRow, R.id.labelText);
		pwdLabel = (TextView) UI.getView(pwdRow, R.id.labelText);
		confirmPwdLabel = (TextView) UI
				.getView(confirmPwdRow, R.id.labelText);
		nameLabel = (TextView) UI.getView(nameRow, R.id.labelText);

		codeInput = (EditText) UI.getView(codeRow, R.id.editView);
		pwdInput = (EditText) UI.getView(pwdRow, R.id.editView);
		// Both password fields hide the typed characters.
		pwdInput.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirmPwdInput = (EditText) UI.getView(confirmPwdRow,
				R.id.editView);
		confirmPwdInput.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		nameInput = (EditText) UI.getView(nameRow, R.id.editView);

		codeLabel.setText(getResources().getString(R.string.reset_pwd_hint2));
		pwdLabel.setText(getResources().getString(R.string.input_pwd));
		confirmPwdLabel.setText(getResources().getString(
				R.string.confirm_pwd));
		nameLabel.setText(getResources().getString(R.string.name));

		// 监听按钮事件
		submitButton.setOnClickListener(this);
		backView.setOnClickListener(this);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Without extras, authCode stays null, so no phone number is set on the request and
			// the code is never filled in automatically.
			authCode = (AuthCodeMdl) bundle.getSerializable("data");
		}

	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_REGIST", "RES_LOGIN", "RES_PROJECT_PUBLIC" };
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_step: // 提交注册
			registRequest = new RegistRequestMdl();
			registRequest.setYzm(codeInput.getText().toString());
			registRequest.setPwd(pwdInput.getText().toString());
			registRequest.setePwd(confirmPwdInput.getText().toString());
			registRequest.setName(nameInput.getText().toString());
			if (authCode != null) {
				registRequest.setPhoneNum(authCode.getPhoneNum());
			}
			// Checks run in order and stop at the first failure: code empty, password empty,
			// trimmed password length outside 6 to 20, confirmation empty, confirmation not equal
			// to the password, name empty. Example: "abc12" has five characters and shows the
			// length message.
			boolean flag = true;
			if (registRequest != null) {
				if (StringUtils.isEmpty(registRequest.getYzm())) {
					showToast(R.string.check_notice);
					flag = false;
				} else if (StringUtils.isEmpty(registRequest.getPwd())) {
					showToast(R.string.login_password_null);
					flag = false;
				} else if (registRequest.getPwd().trim().length() > 20
						|| registRequest.getPwd().trim().length() < 6) {
					showToast(R.string.regist_err_pwd_length);
					flag = false;
				} else if (StringUtils.isEmpty(registRequest.getePwd())) {
					showToast(R.string.regist_not_repwd);
					flag = false;
				} else if (!registRequest.getePwd()
						.equals(registRequest.getPwd())) {
					showToast(R.string.regist_err_re_pwd);
					flag = false;
				} else if (StringUtils.isEmpty(registRequest.getName())) {
					showToast(R.string.regist_not_name);
					flag = false;
				}
			}
			if (flag) {
				// show进度条
				loadingDialog = new LoadingDialog(this);
				loadingDialog.setMessage(R.string.regist_alldone);
				loadingDialog.show();
				// 调用网络接口执行注册请求
				sendNotification(new Notification("CMD_REGIST", mediatorName,
						registRequest));
			}
			break;
		case R.id.backView: // 回退
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void registNotifications() {
		// Both commands are registered here because a successful registration goes straight on to
		// sign-in from this page.
		registNotification("CMD_REGIST", new RegisterCmd());
		registNotification("CMD_LOGIN", new LoginCmd());
	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_REGIST");
		removeNotification("CMD_LOGIN");
	}

}
