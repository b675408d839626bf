/*
 * Lets the signed-in user change their password. A tap on the submit button checks the three
 * inputs locally, then shows a loading dialog and sends a CMD_CHANGE_PWD notification with the
 * user id and the trimmed old and new passwords. That name is bound to a ChangePasswordCmd in
 * registNotifications. The outcome comes back as a RES_CHANGE_PWD notification carrying a BaseMdl,
 * or as a SoftException tied to CMD_CHANGE_PWD, and either path dismisses the dialog and shows a
 * toast. The screen stays open after a successful change.
 */
package com.dortato.view.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.b.notify.ChangePasswordCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.request.ParamStore;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.BaseMdl;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.widget.dialog.LoadingDialog;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

@Ignore(index = R.layout.my_change_pwd_layout)
public class ChangePwdAct extends MYBaseActivity implements View.OnClickListener {
    @Bind(viewId = R.id.backView)
    private TextView backView;
    @Bind(viewId = R.id.titleView)
    private TextView titleView;
    @Bind(viewId = R.id.oldPwdInput)
    private EditText oldPwdInput;
    @Bind(viewId = R.id.newPwdInput)
    private EditText newPwdInput;
    @Bind(viewId = R.id.confirmPwdInput)
    private EditText confirmPwdInput;
    @Bind(viewId = R.id.submitButton)
    private Button submitButton;
    /**
     * Stays null until the first valid submit, which is why both result paths check it before
     * dismissing; each submit replaces it with a new dialog.
     */
    private LoadingDialog loadingDialog;

    @Override
    public String[] listNotificationInterests() {


        // Only RES_CHANGE_PWD has its own branch in handNotification; RES_PROJECT_PUBLIC gets
        // nothing here beyond the superclass call.
        return new String[]{"RES_CHANGE_PWD", "RES_PROJECT_PUBLIC"};
    }

    @Override
    public void handNotification(final INotification notification) {
        super.handNotification(notification);
        if ("RES_CHANGE_PWD".equals(notification.getName())) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // The reply object is cast to BaseMdl. A code other than RESULT_OK shows the server's
            // message, or the generic network error when that message is empty.
            BaseMdl mdl=(BaseMdl)notification.getObj();
            if(mdl.getResultCode()==BaseMdl.RESULT_OK){
                showToast(R.string.change_pwd_success);

            }else{
                if(!StringUtils.isEmpty(mdl.getResultMsg())){
                    showToast(mdl.getResultMsg());
                }else{
                    showToast(R.string.net_error);
                }
            }


        }

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        backView.setOnClickListener(this);
        titleView.setText(R.string.edit_pwd);
        submitButton.setOnClickListener(this);

    }

    @Override
    public void removeNotifications() {
        removeNotification("CMD_CHANGE_PWD");
    }

    @Override
    public void registNotifications() {
        // Binds the command under the same name that onClick sends and that handleException
        // matches; removeNotifications unbinds that name.
        registNotification("CMD_CHANGE_PWD", new ChangePasswordCmd());
    }

    @Override
    public void handleException(SoftException e) {
        // Only failures of this screen's own command are handled; exceptions for other
        // notifications pass through untouched.
        if (e.getNotification() != null && "CMD_CHANGE_PWD".equals(e.getNotification().getName())) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            showToast(R.string.net_error);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backView://返回的操作
                onBackPressed();
                break;
            case R.id.submitButton://提交
                // Checks run in order and stop at the first failure, so at most one toast shows.
                // Lengths are measured on the untrimmed text and must be 6 to 20 inclusive: 5 or
                // 21 characters is rejected.
                if(StringUtils.isEmpty(oldPwdInput.getText().toString())){
                    showToast(R.string.old_pwd_null);
                    return;
                }
                if(oldPwdInput.getText().toString().length()>20||oldPwdInput.getText().toString().length()<6){
                    showToast(R.string.pwd_char_error);
                    return;
                }
                if(StringUtils.isEmpty(newPwdInput.getText().toString())){
                    showToast(R.string.new_pwd_null);
                    return;
                }
                if(newPwdInput.getText().toString().length()>20||newPwdInput.getText().toString().length()<6){
                    showToast(R.string.pwd_char_error);
                    return;
                }
                //验证密码中是否含有非法字符
                if(StringUtils.containsSpecialChar(newPwdInput.getText().toString())){
                    showToast(R.string.pwd_error);
                    return;
                }
                // Both sides are trimmed before comparing, so "abc123 " matches "abc123"; the
                // trimmed new password is what gets sent.
                if(!newPwdInput.getText().toString().trim().equals(confirmPwdInput.getText().toString().trim())){
                    showToast(R.string.not_same);
                    return;
                }
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setMessage(R.string.submitting);
                loadingDialog.show();
                ParamStore paramStore = new ParamStore();
                // The user id is taken from the person held by the application instance.
                paramStore.putString("uid", MYApplication.getInstance().getPerson().getUser_id());
                paramStore.putString("olderPwd",oldPwdInput.getText().toString().trim());
                paramStore.putString("newPwd",newPwdInput.getText().toString().trim());
                sendNotification(new Notification("CMD_CHANGE_PWD", mediatorName, paramStore));
                break;
            default:
                break;
        }
    }
}
