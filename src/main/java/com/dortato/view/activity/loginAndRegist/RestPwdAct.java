/*
 * Lets the user set a new password after an auth code check, using a CheckAuthMdl passed in the
 * launching intent under "data". Submit validates the password locally, shows a loading dialog and
 * posts CMD_RESET_PWD, which registNotifications maps to ResetPassword. The reply comes back as
 * RES-RESET_PWD: success closes all activities and opens LoginAct, failure shows a toast and keeps
 * the screen.
 */
package com.dortato.view.activity.loginAndRegist;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.request.ParamStore;
import com.dortato.controller.usercenter.ResetPassword;
import com.dortato.controller.util.StringUtils;
import com.dortato.controller.globle.MYApplication;
import com.dortato.model.BaseMdl;
import com.dortato.model.user.CheckAuthMdl;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.widget.dialog.LoadingDialog;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.view.util.UI;

/**
 * 
 * @Description 重设密码
 */
@Ignore(index = R.layout.reset_password_layout)
public class RestPwdAct extends MYBaseActivity implements View.OnClickListener {
	
	/** 新密码 */
	private EditText newPwdEdit;
	/** 确认密码 */
	private EditText confirmPwdEdit;
	
	@Bind(viewId = R.id.rs_pwd_row_1)
	private View newPwdRow;
	@Bind(viewId = R.id.rs_pwd_row_2)
	private View confirmPwdRow;
	@Bind(viewId = R.id.top_bar_title)
	private TextView titleText;
	@Bind(viewId = R.id.top_bar_back)
	private TextView backText;
	@Bind(viewId = R.id.next_step)
	private Button submitButton;
	
	
	private TextView newPwdLabel;// new password label
	private TextView confirmPwdLabel;// confirm label
	
	/** 输入验证用数据 */
	private CheckAuthMdl authData;
	private LoadingDialog loadingDialog;
	
	@Override
	public void initView(View contentView, Bundle savedInstanceState) {
		backText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
		titleText.setText(R.string.title_reset_password);
		// init views 
		newPwdLabel = (TextView) UI.getView(newPwdRow, R.id.layout_item_label);
		// Both rows use the same item layout, so each label and edit is looked up inside its own
		// row rather than in the activity.
		newPwdEdit = (EditText) UI.getView(newPwdRow, R.id.layout_item_edit);
		confirmPwdLabel = (TextView) UI.getView(confirmPwdRow, R.id.layout_item_label);
		confirmPwdEdit = (EditText) UI.getView(confirmPwdRow, R.id.layout_item_edit);
		
		// init view datas
		newPwdLabel.setText(R.string.hint_new_password);
		confirmPwdLabel.setText(R.string.hint_confirm_password);
		newPwdEdit.setHint(R.string.hint_newpwd);
		confirmPwdEdit.setHint(R.string.hint_input_agin);
		
		newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirmPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		// 获取验证码信息和手机号码
		Bundle data = getIntent().getExtras();
		if (data == null) {
			// 缺少验证码&手机号码时界面无效
			finish();
		} else {
			authData = (CheckAuthMdl) data.getSerializable("data");
			// A missing or null "data" entry also closes the screen, since submit reads the phone
			// number and findpwd_id from authData.
			if (authData == null) {
				finish();
			}
		}
	}
	
	@Override
	public void handleException(SoftException ex) {
		if (ex.getNotification() != null) {
			// Only failures of the reset command are handled here; other SoftExceptions are
			// ignored by this screen.
			if ("CMD_RESET_PWD".equals(ex.getNotification().getName())) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				showToast(R.string.toast_server_reset_pwd_failed);
			}
		}
	}
	
	@Override
	public String[] listNotificationInterests() {
		// Only the reset response is subscribed to, and handNotification filters on the same name.
		return new String[]{"RES-RESET_PWD"};
	}
	
	@Override
	public void handNotification(INotification value) {
		if ("RES-RESET_PWD".equals(value.getName())) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			// 重设密码结果
			BaseMdl resetMdl = (BaseMdl) value.getObj();
			if (resetMdl.getResultCode() == BaseMdl.RESULT_OK) {
				showToast(R.string.toast_server_reset_pwd_success);
				finish();
				MYApplication.getInstance().finishAll();
				// 跳转至登录
					changeView(LoginAct.class);
			} else {
				showToast(R.string.toast_server_reset_pwd_failed);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.next_step :
				// 提交，修改密码
				if (StringUtils.isEmpty(newPwdEdit.getText().toString())) {
					showToast(R.string.toast_password_empty);
				} else if (newPwdEdit.getText().toString().length() > 20
						|| newPwdEdit.getText().toString().length() < 6) {
					showToast(R.string.toast_password_length);
				} else if (StringUtils.containsSpecialChar(newPwdEdit.getText().toString())) {
					showToast(R.string.toast_password_pawd_contain_special_char);
				} else if (!newPwdEdit.getText().toString().trim().equals(confirmPwdEdit.getText().toString().trim())) {
					showToast(R.string.toast_confirm_password_equal);
				} else {
					if (null == loadingDialog) {
						loadingDialog = new LoadingDialog(this);
					}
					loadingDialog.setMessage(R.string.dialog_msg_reset_pwding);
					loadingDialog.show();
					ParamStore params = new ParamStore();
					params.putString("person_uname", authData.getPhoneNum());
					// password_new
					params.putString("password_new", confirmPwdEdit.getText().toString().trim());
					
					// findpwd_id
					params.putString("findpwd_id", authData.getFindpwd_id());
					// The dialog stays up until a RES-RESET_PWD reply or a CMD_RESET_PWD
					// SoftException dismisses it.
					this.sendNotification(new Notification("CMD_RESET_PWD", mediatorName, params));
				}
				
				break;
			case R.id.top_bar_back :
				onBackPressed();
				break;
			default :
				break;
		}
	}
	
	@Override
	public void registNotifications() {
		// 执行请求重设密码
		this.registNotification("CMD_RESET_PWD", new ResetPassword());
	}
	
	@Override
	public void removeNotifications() {
		// Must use the same name registered in registNotifications.
		this.removeNotification("CMD_RESET_PWD");
	}
}
