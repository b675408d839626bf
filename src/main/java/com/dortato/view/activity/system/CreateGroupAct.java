/*
 * Collects the settings for a new class: a type picked in a radio group, a name, an introduction
 * and two on/off toggles. It checks them and sends them as a CMD_CREATE_GROUP notification handled
 * by CreateClassCmd. A loading dialog stays up until the RES_CREATE_GROUP reply in
 * handNotification or a failure in handleException dismisses it. The toggles keep their state as 0
 * or 1 in the ImageView tag, which is read straight into the request.
 */
package com.dortato.view.activity.system;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.b.notify.CreateClassCmd;
import com.dortato.controller.util.StringUtils;
import com.dortato.controller.globle.MYApplication;
import com.dortato.model.BaseMdl;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.widget.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

@Ignore(index = R.layout.act_create)
public class CreateGroupAct extends MYBaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	/** 页面标题 */
	@Bind(viewId = R.id.topbar_title)
	private TextView titleView;
	/**
	 * Created on the first valid submit and reused on later ones; it stays null until then, which
	 * handleException checks for.
	 */
	private LoadingDialog loadingDialog;
	/** 班级类型选择 */
	@Bind(viewId = R.id.create_group_type)
	private RadioGroup categoryGroup;
	/** 班级名称 */
	@Bind(viewId = R.id.create_group_name_input)
	private EditText classNameInput;
	/** 班级简介 */
	@Bind(viewId = R.id.create_group_intro_input)
	private EditText classIntroInput;
	/** 加入认证开关 */
	@Bind(viewId = R.id.create_group_manager_authentication)
	private ImageView joinAuthToggle;
	/** 搜索开关 */
	@Bind(viewId = R.id.create_group_is_searched)
	private ImageView searchToggle;
	/** 返回按钮 */
	@Bind(viewId = R.id.topbar_button_back)
	private TextView backButton;
	/** 创建按钮 */
	@Bind(viewId = R.id.create_group_submit_btn)
	private Button submitButton;
	/** 班级类型 */
	private int category = -1;

	@Override
	public void handNotification(INotification notification) {
		super.handNotification(notification);
		if("RES_CREATE_GROUP".equals(notification.getName())) {
			loadingDialog.dismiss();
			BaseMdl info = (BaseMdl) notification.getObj();
			// On RESULT_OK the screen shows a success toast, sends CMD_PROJECT_PUBLIC and
			// finishes; any other code shows the server's result message and keeps the input for
			// another try.
			if(info.getResultCode() == BaseMdl.RESULT_OK) {
				showToast(R.string.create_submit_finish);
				// The code 1004 and an empty string travel with CMD_PROJECT_PUBLIC;
				// RES_PROJECT_PUBLIC, though listed in listNotificationInterests, gets no handling
				// here beyond the super call.
				sendNotification(new Notification("CMD_PROJECT_PUBLIC", mediatorName,1004, ""));
				finish();
			} else {
				showToast(info.getResultMsg());
			}
		}
	}
	
	/** 创建班级异常回执 */
	@Override
	public void handleException(SoftException exc) {
		// Only failures of the create command are handled: the dialog, if one was ever made, is
		// dismissed and a generic error toast shown.
		if(exc.getNotification() != null && "CMD_CREATE_GROUP".equals(exc.getNotification().getName())) {
			if(loadingDialog != null) {
				loadingDialog.dismiss();
			}
			showToast(R.string.exception_occurred);
		}
	}
	
	@Override
	public String[] listNotificationInterests() {
		return new String[] {
				"RES_CREATE_GROUP",
				"RES_PROJECT_PUBLIC"
			};
	}

	/** 初始化页面 */
	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		titleView.setText(R.string.create_group_tips);
		//初始化页面事件监听
		backButton.setOnClickListener(this);
		categoryGroup.setOnCheckedChangeListener(this);
		submitButton.setOnClickListener(this);
		joinAuthToggle.setOnClickListener(this);
		searchToggle.setOnClickListener(this);
		//初始化开关值
		joinAuthToggle.setTag(1);
		searchToggle.setTag(1);
		category = 10;
	}
	
	/** 班级类型选择改变事件 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps each type option to its category code 10, 20, 30 or 40; any other id leaves
		// category unchanged.
		switch (checkedId) {
		case R.id.create_group_type_petty:
			category = 10;
			break;
		case R.id.create_group_type_public:
			category = 20;
			break;
		case R.id.create_group_type_enterprise:
			category = 30;
			break;
		case R.id.create_group_type_other:
			category = 40;
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.create_group_manager_authentication:
			// Tags are stored as Integer and compared through toString, so 0 reads as "0". The
			// join toggle tests for "0" and the search toggle for "1", but both just flip between
			// 0 and 1 and switch the on/off image to match.
			if("0".equals(joinAuthToggle.getTag().toString())) {
				joinAuthToggle.setImageResource(R.drawable.settings_dialog_message_on);
				joinAuthToggle.setTag(1);
			} else {
				joinAuthToggle.setImageResource(R.drawable.settings_dialog_message_off);
				joinAuthToggle.setTag(0);
			}
			break;
		case R.id.create_group_is_searched:
			if("1".equals(searchToggle.getTag().toString())) {
				searchToggle.setTag(0);
				searchToggle.setImageResource(R.drawable.settings_dialog_message_off);
			} else {
				searchToggle.setTag(1);
				searchToggle.setImageResource(R.drawable.settings_dialog_message_on);
			}
			break;
		case R.id.create_group_submit_btn:
			boolean isSubmit = true;
			//校验输入内容
			String inputvalue = classNameInput.getText().toString();
			// Checks stop at the first failure, so only one toast appears: missing type, then
			// empty name, then a name over 20 characters (21 fails, 20 passes).
			if(category == -1) {
				showToast(R.string.create_type);
				isSubmit = false;
			} else if(StringUtils.isEmpty(inputvalue)) {
				showToast(R.string.create_name);
				isSubmit = false;
			} else if(inputvalue.length() > 20){
				showToast(R.string.create_name_limit);
				isSubmit = false;
			}
			if(isSubmit) {
				//提交班级申请
				String isSearch = searchToggle.getTag().toString();
				if(loadingDialog == null) {
					loadingDialog = new LoadingDialog(this);
				}
				loadingDialog.setMessage(R.string.submit_create_request);
				loadingDialog.show();
				
				Map<String,String> params = new HashMap<String,String>();
				// user_id comes from the person held by MYApplication; the intro may be empty and
				// is sent trimmed.
				params.put("user_id", MYApplication.getInstance().getPerson().getUser_id());
				params.put("class_name",classNameInput.getText().toString().trim());
				params.put("class_intro", classIntroInput.getText().toString().trim());
				params.put("moy_class_category", String.valueOf(category));
				// Toggle states are sent as the strings "0" or "1", and the category as its
				// decimal code.
				params.put("moy_class_join_auth", joinAuthToggle.getTag().toString());
				params.put("moy_class_search", isSearch);
				sendNotification(new Notification("CMD_CREATE_GROUP", mediatorName,params));
			}
			break;
		case R.id.topbar_button_back:
			finish();
			break;
		}
	}
	
	/** 注册命令处理回调 */
	@Override
	public void registNotifications() {
		// Registers the command under the same name that onClick sends and handleException
		// matches.
		registNotification("CMD_CREATE_GROUP", new CreateClassCmd());
	}
	
	/** 移除命令处理回调 */
	@Override
	public void removeNotifications() {
		removeNotification("CMD_CREATE_GROUP");
	}
}
