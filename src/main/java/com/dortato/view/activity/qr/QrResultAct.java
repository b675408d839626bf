/*
 * Handles scanned QR content: text that carries a class code leads to a class lookup and an
 * optional join, and any other text is opened as a link. initView extracts the code and sends
 * CMD_SEARCH_LIST. The RES_SEARCH_LIST response fills in the class name, creator and creation time
 * and keeps the class in groupInfo, which the join button needs before it sends
 * CMD_APPLAY_ADDGROUP. The join response closes the loading dialog and, on success, sends
 * CMD_PROJECT_PUBLIC and finishes. handleException finishes the page when the lookup fails and
 * shows a toast when the join fails.
 */
package com.dortato.view.activity.qr;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.b.notify.InviteInfoCmd;
import com.dortato.controller.b.notify.JoinClassCmd;
import com.dortato.controller.util.StringUtils;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.request.ParamStore;
import com.dortato.model.BaseMdl;
import com.dortato.model.invite.InviteGroupShowIntrMdl;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.widget.dialog.LoadingDialog;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 二维码结果页Activity
 */
@Ignore(index = R.layout.qr_result)
public class QrResultAct extends MYBaseActivity implements View.OnClickListener {

    @Bind(viewId = R.id.tvGroupName)
    private TextView classNameView;
    @Bind(viewId = R.id.qr_creator_name)
    private TextView creatorNameView;
    @Bind(viewId = R.id.qr_create_time)
    private TextView createTimeView;
    @Bind(viewId = R.id.title)
    private TextView titleView;
    @Bind(viewId = R.id.btn_back)
    private TextView backButton;
    @Bind(viewId = R.id.qr_join_btn)
    private Button joinButton;
    
    private LoadingDialog progressDialog;
    /**
     * Set by the lookup response; the join button does nothing while it is null.
     */
    private InviteGroupShowIntrMdl groupInfo;
    /**
     * The code parsed from the scanned text in initView, which is sent again with the join
     * request.
     */
    private String code;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
    
        backButton.setOnClickListener(this);
        joinButton.setOnClickListener(this);
        titleView.setText(R.string.qr_tip05);
        
        Bundle bundle = getIntent().getExtras();
        // With no extras, nothing is requested and the page stays open with empty fields.
        if (bundle != null) {
            String data = bundle.getString("data");
            if (data != null) {
                // Takes everything from five characters after the first "code". For text ending
                // "code=AB12", this skips "code=" and yields "AB12".
                int lastIdx = data.indexOf("code");
                if (lastIdx != -1) {
                    lastIdx += 5;
                    // The bound check covers text that ends in "code", where index + 5 lies one
                    // past the end and substring would throw; that case yields an empty code.
                    code = lastIdx <= data.length() ? data.substring(lastIdx, data.length()) : "";
                } else {
                    code = "";
                }
                // Text without a usable code is handed to any app that can view it as a URI. If no
                // such app exists, the exception is printed. The page finishes either way.
                if (StringUtils.isEmpty(code)) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");    
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        Uri content_url = Uri.parse(data);   
                        intent.setData(content_url);    
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    this.finish();
                } else {
                    sendNotification(new Notification("CMD_SEARCH_LIST", mediatorName, code));  
                }
            } else {
                // The page finishes when the extras lack "data".
                this.finish();
            }
        }
        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.qr_join_btn:
            // The click is ignored until the lookup has returned a class.
            if (groupInfo == null) {
                break;
            }
            progressDialog = new LoadingDialog(this);
            progressDialog.setMessage(R.string.add_class_tip06);
            progressDialog.show();
            // Join parameters: the current user, the looked-up class, an empty tmp_id, the scanned
            // code, and flags marking a non-public join made by code.
            ParamStore par = new ParamStore();
            par.putString("moy_user_id", MYApplication.getInstance().getPerson().getUser_id());
            par.putString("moy_class_id", groupInfo.getClassId());
            par.putString("tmp_id", "");
            par.putString("code", code);
            par.putBoolean("isPublic", false);
            par.putBoolean("isCode", true);
            sendNotification(new Notification("CMD_APPLAY_ADDGROUP", mediatorName, par));
            break;
        case R.id.btn_back:
            this.finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void registNotifications() {
        registNotification("CMD_SEARCH_LIST", new InviteInfoCmd());
        registNotification("CMD_APPLAY_ADDGROUP", new JoinClassCmd());
    }

    @Override
    public void removeNotifications() {
        removeNotification("CMD_SEARCH_LIST");
        removeNotification("CMD_APPLAY_ADDGROUP");
    }

    @Override
    public void handNotification(INotification notifi) {
        super.handNotification(notifi);
        String notify = notifi.getName();
        
        if ("RES_SEARCH_LIST".equals(notify)) {
            groupInfo = (InviteGroupShowIntrMdl) notifi.getObj();
            // A failed lookup closes the page instead of showing empty details.
            if (groupInfo.getResultCode() == BaseMdl.RESULT_OK) {
                classNameView.setText(groupInfo.getClassName());
                creatorNameView.setText(groupInfo.getCreatorName());
                createTimeView.setText(groupInfo.getCreateTime());
            } else {
                this.finish();
            }
        } else if ("RES_APPLAY_ADDGROUP".equals(notify)) {
            BaseMdl rs = (BaseMdl) notifi.getObj();
            // The loading dialog is dismissed before the result code is checked.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // On success the page sends CMD_PROJECT_PUBLIC, shows the server message and finishes.
            // Result code 5 shows the server message but leaves the page open, and any other code
            // shows a generic error.
            if (rs.getResultCode() == BaseMdl.RESULT_OK) {
                sendNotification(new Notification("CMD_PROJECT_PUBLIC", mediatorName, 1004, ""));
                
                showToast(rs.getResultMsg());
                this.finish();
            } else if (rs.getResultCode() == 5) {
                showToast(rs.getResultMsg());
            } else {
                showToast(R.string.error);
            }
        }
    }

    @Override
    public void handleException(final SoftException e) {
        INotification notifi = e.getNotification();
        if (notifi == null) {
            return;
        }
        String notify = notifi.getName();
        // A failed lookup closes the page, while a failed join keeps it open with the join button
        // still active.
        if ("CMD_SEARCH_LIST".equals(notify)) {
            this.finish();
        } else if ("CMD_APPLAY_ADDGROUP".equals(notify)) {
            showToast(R.string.error);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public String[] listNotificationInterests() {
        return new String[] {"RES_SEARCH_LIST", "RES_APPLAY_ADDGROUP", "RES_PROJECT_PUBLIC" };
    }
    
}
