/*
 * Signs the user in with account and password, and remembers the last account for the next visit.
 * initView fills the account field from the "account" preference. The login button validates the
 * fields and sends CMD_LOGIN with the trimmed userName and passWord, showing a loading dialog that
 * any incoming notification dismisses. A successful RES_LOGIN saves the account in preferences and
 * the Person on the application, then opens MainAct and closes this page. The other two links both
 * open RegistAct, one of them with "data" set to 1 for password recovery. The input layout calls
 * onModeOne and onModeTwo to swap the password icons.
 */
package com.dortato.view.activity.loginAndRegist;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dortato.R;
import com.dortato.controller.b.userinfo.LoginCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.PrefsUtil;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.BaseMdl;
import com.dortato.model.user.Person;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.activity.main.MainAct;
import com.dortato.view.widget.dialog.LoadingDialog;
import com.dortato.view.widget.ui.InputListenerUI;
import com.dortato.view.widget.ui.ModeListener;

import java.util.HashMap;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 确认用户登录的Activity
 * @Title: LoginAct.java
 */
@Ignore(index = R.layout.login_act)
public class LoginAct extends MYBaseActivity implements View.OnClickListener,
		ModeListener {
	/**
	 * Reports password display mode changes through setListener, which initView points at this
	 * activity.
	 */
	@Bind(viewId = R.id.inputLayout)
	private InputListenerUI inputLayout;
	@Bind(viewId = R.id.showPasswordIcon)
	private ImageView showPasswordIcon;
	@Bind(viewId = R.id.hidePasswordIcon)
	private ImageView hidePasswordIcon;
	@Bind(viewId = R.id.accountInput)
	private EditText accountInput;
	@Bind(viewId = R.id.passwordInput)
	private EditText passwordInput;
	@Bind(viewId = R.id.loginButton)
	private Button loginButton;
	@Bind(viewId = R.id.registButton)
	private Button registerButton;
	@Bind(viewId = R.id.registerView)
	private TextView registerView;
	/**
	 * Created once in initView, so onClick can use it without a null check.
	 */
	private LoadingDialog loadingDialog;

	@Override
	public void handNotification(INotification notification) {
		// 如果加载进度条不为空就去掉
		if (loadingDialog != null) {
			// Dismissed for every notification this page receives; listNotificationInterests
			// limits those to RES_LOGIN.
			loadingDialog.dismiss();
		}

		/** 登录请求的返回值 */
		if ("RES_LOGIN".equals(notification.getName())) {
			// 判断用户是否登录成功
			if (notification.getObj() != null) {
				Person person = (Person) notification.getObj();
				// 登录成功跳转,将用户初始化到globlePerson
				if (person.getResultCode() == BaseMdl.RESULT_OK) {
					Toast.makeText(this, person.getResultMsg(),
							Toast.LENGTH_SHORT).show();
					// The account typed here, trimmed, is set on the Person, so the saved
					// preference and the global user match what was used to sign in.
					person.setUser_account(accountInput.getEditableText()
							.toString().trim());
					// 登录成功后保存账号
					PrefsUtil.putString(this, "account",
							person.getUser_account());
					// 将用户保存到系统全局变量
					MYApplication.getInstance().setPerson(person);
					changeView(MainAct.class);
					// Finishing removes the login page, so going back from MainAct does not return
					// here.
					finish();
				} else { // 登录失败
					Toast.makeText(this, person.getResultMsg(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// A null result means no Person came back, so the generic login-failed message is
				// shown.
				Toast.makeText(this, R.string.msg_login_failed, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	@Override
	public void handleException(SoftException exception) {
		if (exception.getNotification() != null) {
			/** 登录失败的回调 */
			if ("CMD_LOGIN".equals(exception.getNotification().getName())) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				showToast(R.string.error_net);
			}
		}
	}

	@Override
	public void initView(View rootView, Bundle arg1) {
		// 监听点击事件
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		registerView.setOnClickListener(this);
		// loading
		loadingDialog = new LoadingDialog(this);
		// The empty default means the field stays blank when no account was saved.
		String account = PrefsUtil.getString(LoginAct.this, "account", "");
		if (!StringUtils.isEmpty(account)) { // 存在账号,设置为登录账号
			accountInput.setText(account);
		}
		// 监听密码显示模式的切换
		inputLayout.setListener(this);
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] { "RES_LOGIN" };
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 点击登陆按钮
		case R.id.loginButton:
			Editable account = accountInput.getEditableText();
			Editable password = passwordInput.getEditableText();
			// Checks run in order and stop at the first failure, each with its own message: empty
			// account, empty password, then a length outside 6 to 20. Example: a 5-character
			// password shows the length message.
			boolean flag = true;
			if (StringUtils.isEmpty(account.toString().trim())) {
				showToast(R.string.login_account_null);
				flag = false;
			} else if (StringUtils.isEmpty(password.toString().trim())) {
				showToast(R.string.login_password_null);
				flag = false;
			} else if (password.length() < 6 || password.length() > 20) {
				showToast(R.string.regist_err_pwd_length);
				flag = false;
			}
			if (flag) { // 提交信息到网络
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("userName", accountInput.getEditableText()
						.toString().trim());
				params.put("passWord", passwordInput.getEditableText()
						.toString().trim());
				loadingDialog.setMessage(R.string.common_doing);
				loadingDialog.show();
				sendNotification(new Notification("CMD_LOGIN", mediatorName,
						params));
			}
			break;

		// 找回密码
		case R.id.registerView:
			Bundle bundle = new Bundle();
			// RegistAct reads "data" as its mode; 1 switches it to password recovery, so it
			// requests a reset code instead of a registration code.
			bundle.putInt("data", 1);
			changeView(RegistAct.class, bundle);
			break;

		// 点击注册按钮
		case R.id.registButton:
			// With no extras, RegistAct keeps mode 0 and requests a registration code.
			changeView(RegistAct.class);
			break;

		default:
			break;
		}
	}

	@Override
	public void registNotifications() {
		registNotification("CMD_LOGIN", new LoginCmd());

	}

	@Override
	public void removeNotifications() {
		removeNotification("CMD_LOGIN");
	}

	@Override
	public final void onModeOne() {
		// Mode one shows only the show icon; requestLayout makes the layout measure again after
		// the visibility swap.
		showPasswordIcon.setVisibility(View.VISIBLE);
		hidePasswordIcon.setVisibility(View.GONE);
		inputLayout.requestLayout();
	}

	@Override
	public final void onModeTwo() {
		showPasswordIcon.setVisibility(View.GONE);
		hidePasswordIcon.setVisibility(View.VISIBLE);
		inputLayout.requestLayout();
	}

}
