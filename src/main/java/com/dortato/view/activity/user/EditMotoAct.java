/*
 * Lets the signed-in user edit their motto. The starting motto comes from the launching intent's
 * "data" extra, or from saved state after recreation, and fills the input. Saving sends
 * CMD_EDIT_MOTTO with the user id and trimmed motto; registNotifications binds that name to an
 * EditMottoCmd. A RES_EDIT_MOTTO reply with RESULT_OK stores the motto on the application's
 * person, saves it, sends CMD_PROJECT_PUBLIC and closes the screen. Any other result code, or a
 * SoftException from the command, shows a network error and leaves the screen open.
 */
package com.dortato.view.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.b.notify.EditMottoCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.request.ParamStore;
import com.dortato.model.BaseMdl;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.widget.dialog.LoadingDialog;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

@Ignore(index = R.layout.my_edit_motto_layout)
public class EditMotoAct extends MYBaseActivity implements View.OnClickListener {
    @Bind(viewId = R.id.backView)
    private TextView backView;
    @Bind(viewId = R.id.titleView)
    private TextView titleView;
    @Bind(viewId = R.id.saveView)
    private TextView saveView;
    @Bind(viewId = R.id.mottoInput)
    private EditText mottoInput;
    private LoadingDialog loadingDialog;

    /**
     * Motto the screen opened with. It lets an unchanged save skip the request, and it is carried
     * across recreation by onSaveInstanceState.
     */
    private String initialMotto;

    @Override
    public String[] listNotificationInterests() {
        return new String[]{"RES_EDIT_MOTTO", "RES_PROJECT_PUBLIC"};
    }

    @Override
    public void handNotification(final INotification notification) {
        super.handNotification(notification);
        if ("RES_EDIT_MOTTO".equals(notification.getName())) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            BaseMdl mdl = (BaseMdl) notification.getObj();
            if (mdl.getResultCode() == BaseMdl.RESULT_OK) {
                // The stored motto is read from the input field when the reply arrives, not from
                // the request that was sent.
                MYApplication.getInstance().getPerson().setMotto(mottoInput.getText().toString().trim());
                MYApplication.getInstance().getPerson().save();
                showToast(R.string.setting_success);
                sendNotification(new Notification("CMD_PROJECT_PUBLIC", mediatorName, 1012, ""));
                finish();
            } else {
                showToast(R.string.net_error);
            }


        }

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        // Saved state is checked first, so after recreation the saved motto is used even if the
        // intent still holds one. With neither source, initialMotto stays null and the input keeps
        // the layout's text.
        if (savedInstanceState != null) {
            initialMotto = savedInstanceState.getString("data");
        } else {
            Bundle bundle=getIntent().getExtras();
            if (bundle != null) {
                initialMotto = bundle.getString("data");
            }
        }
        if(initialMotto!=null){
            mottoInput.setText(initialMotto);
        }

        backView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        titleView.setText(R.string.edit_motto);
        saveView.setText(R.string.save);
        saveView.setVisibility(View.VISIBLE);
        saveView.setOnClickListener(this);

    }

    @Override
    public void removeNotifications() {
        removeNotification("CMD_EDIT_MOTTO");
    }

    @Override
    public void registNotifications() {
        registNotification("CMD_EDIT_MOTTO", new EditMottoCmd());
    }

    @Override
    public void handleException(SoftException e) {
        // Only exceptions from this screen's command are handled; the dialog is dismissed without
        // the isShowing check used in handNotification.
        if (e.getNotification() != null && "CMD_EDIT_MOTTO".equals(e.getNotification().getName())) {
            showToast(R.string.net_error);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backView://返回的操作
                onBackPressed();
                break;
            case R.id.saveView://保存的操作
                // Both the current text and initialMotto are trimmed before they are compared.
                if (initialMotto != null && initialMotto.trim().equals(mottoInput.getText().toString().trim())) {
                    // Unchanged text counts as saved: success is shown and no request is sent, but
                    // unlike a real save the screen stays open.
                    showToast(R.string.setting_success);
                    return;
                }
                // An all-space motto trims to length 0, so "   " shows the motto_null toast
                // instead of sending. When initialMotto is null, every non-blank motto reaches
                // this send.
                if ( mottoInput.getText().toString().trim().length() > 0) {
                    loadingDialog = new LoadingDialog(this);
                    loadingDialog.setMessage(R.string.saving);
                    loadingDialog.show();
                    ParamStore paramStore = new ParamStore();
                    paramStore.putString("userId", MYApplication.getInstance().getPerson().getUser_id());
                    paramStore.putString("motto", mottoInput.getText().toString().trim());
                    sendNotification(new Notification("CMD_EDIT_MOTTO", mediatorName, paramStore));
                } else {
                    showToast(R.string.motto_null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the starting motto is stored; the current text of the input is not written by this
        // method.
        if (initialMotto != null) {
            outState.putString("data", initialMotto);
        }
        super.onSaveInstanceState(outState);
    }

}
