/*
 * Lets the user type feedback and a contact, validates both, and sends them as a CMD_FEED_BACK
 * notification handled by FeedbackCmd. A SuggestionSendView, fed by a SuggestionTextWatcher on the
 * feedback field, counts the characters left out of 140. onClick reads that count to tell whether
 * text was entered and whether it is too long. A loading dialog covers the request until
 * RES_FEED_BACK or a command failure dismisses it; on success the screen leaves through
 * onBackPressed, which hides the keyboard first.
 */
package com.dortato.view.activity.system;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.b.notify.FeedbackCmd;
import com.dortato.controller.util.StringUtils;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.listener.SuggestionTextWatcher;
import com.dortato.controller.request.ParamStore;
import com.dortato.model.BaseMdl;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.widget.dialog.LoadingDialog;
import com.dortato.view.widget.ui.OnSendConfirmedListener;
import com.dortato.view.widget.ui.SuggestionSendView;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.controller.util.misc.AppInfoUtil;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 意见反馈
 */
@Ignore(index = R.layout.act_opinion)
public class FeedBackAct extends MYBaseActivity implements View.OnClickListener, OnSendConfirmedListener{
	/** 意见反馈建议 */
	@Bind(viewId = R.id.opinion_main_content)
	private EditText feedbackInput;
	/** 意见反馈联系方式 */
	@Bind(viewId = R.id.opinion_main_contact)
	private EditText contactInput;
	/** 返回按钮 */
	@Bind(viewId = R.id.topbar_button_back)
	private TextView backButton;
	/** 页面标题 */
	@Bind(viewId = R.id.topbar_title)
	private TextView titleView;
	/** 提交反馈建议 */
	@Bind(viewId = R.id.opinion_main_send)
	private Button submitButton;
	/** 意见反馈建议字符控制区域 */
	@Bind(viewId=R.id.suggestion_send_view)
	private SuggestionSendView suggestionView;
	/** 提交反馈时的弹出框 */
	private LoadingDialog loadingDialog;

	@Override
	public void handNotification(INotification notification) {
		// Result codes other than RESULT_OK give the same generic error toast as an exception, and
		// the screen stays open with the text kept.
		super.handNotification(notification);
		//意见反馈操作回执
		if("RES_FEED_BACK".equals(notification.getName())) {
			if(loadingDialog != null) {
				loadingDialog.dismiss();
			}
			BaseMdl info = (BaseMdl) notification.getObj();
			if(info.getResultCode() == BaseMdl.RESULT_OK) {
				showToast(R.string.submit_success);
				onBackPressed();
			} else {
				showToast(R.string.exception_occurred);
			}
		}
	}
	
	/** 意见反馈异常处理 */
	@Override
	public void handleException(SoftException exc) {
		// Only failures of the feedback command are handled; the dialog is dismissed if one
		// exists.
		if(exc.getNotification() != null && "CMD_FEED_BACK".equals(exc.getNotification().getName())) {
			showToast(R.string.exception_occurred);
			if(loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}
	}
	
	/** 注册广播监听事件 */
	@Override
	public String[] listNotificationInterests() {
		return new String[]{
				"RES_FEED_BACK",
				"RES_PROJECT_PUBLIC"
		};
	}
	
	/** 隐藏输入键盘，退出页面 */
	@Override
	public void onBackPressed() {
		// Both fields' window tokens are passed so the keyboard is hidden whichever field had
		// focus; HIDE_NOT_ALWAYS leaves it up if it was shown forced.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		//隐藏反馈建议的软键盘
		imm.hideSoftInputFromWindow(feedbackInput.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		//隐藏联系方式的键盘
		imm.hideSoftInputFromWindow(contactInput.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		super.onBackPressed();
	}

	/** 初始化页面 */
	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		suggestionView.setListener(this);
		// Starts the counter at a limit of 140 with 0 typed, so the remaining count checked in
		// onClick reads 140 until text is entered.
		suggestionView.updateCount(140, 0);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		titleView.setText(R.string.lb_opinion);
		// The watcher keeps the counter in step with each edit of the feedback text.
		feedbackInput.addTextChangedListener(new SuggestionTextWatcher(suggestionView));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_button_back:
			onBackPressed();
			break;
		case R.id.opinion_main_send:
			// Checks run in order (empty text, over the limit, then contact), and only the first
			// failure shows a toast; more than 140 characters makes the remaining count negative.
			boolean isSubmit = true;
			//校验意见反馈建议的长度
			if(suggestionView.getLength() == 140) {//剩余字数等于最大字数，表示没有输入内容
				isSubmit = false;
				showToast(R.string.suggestion_content_err);
			} else if(suggestionView.getLength() < 0) {//剩余字数为负，表示超过最大字数的限制
				isSubmit = false;
				showToast(R.string.suggestion_count_exceed);
			} else {
				//校验联系方式（手机号或邮箱）
				String number = contactInput.getEditableText().toString().trim();
				// A contact is required and must pass StringUtils' phone-number check or its email
				// check.
				if(StringUtils.isPhoneNumber(number) || StringUtils.isEmail(number)) {
					isSubmit = true;
				} else {
					isSubmit = false;
					showToast(R.string.suggestion_contact_err);
				}
			}
			if(isSubmit) {
				//隐藏反馈建议输入框的键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(feedbackInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				// A new dialog is made for each submit and kept in the field so the reply and
				// exception handlers can dismiss it.
				loadingDialog = new LoadingDialog(this);
				loadingDialog.setMessage(R.string.submitting); 
				loadingDialog.show();
				ParamStore params = new ParamStore();
				params.putString("uid", MYApplication.getInstance().getPerson().getUser_id());
				params.putString("uname", MYApplication.getInstance().getPerson().getUser_name());
				// The title joins the about_title string with the installed version name, so each
				// feedback carries the app version.
				params.putString("title", getString(R.string.about_title,AppInfoUtil.getVersionName(this)));
				params.putString("contact", contactInput.getText().toString().trim());
				params.putString("feedback", feedbackInput.getText().toString().trim());
				// Sends uid, uname, title, the trimmed contact and the trimmed feedback in one
				// ParamStore.
				sendNotification(new Notification("CMD_FEED_BACK",mediatorName, params));
			}
			break;
		}
	}
	
	/** 注册命令处理回调 */
	@Override
	public void registNotifications() {
		// Registers the command under the same name that onClick sends and handleException
		// matches.
		registNotification("CMD_FEED_BACK", new FeedbackCmd());
	}
	
	/** 移除命令处理回调 */
	@Override
	public void removeNotifications() {
		removeNotification("CMD_FEED_BACK");
	}

	@Override
	public final void onConfirmed() {
		// Clears the feedback text when the send view reports confirmation; setText fires the text
		// watcher, so the counter follows.
		feedbackInput.setText("");		
	}
}
