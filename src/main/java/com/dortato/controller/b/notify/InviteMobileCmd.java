/*
 * Sends a class invitation to a mobile number and reports the reply. sendRequest reads the class
 * id, the number, and the inviter's id and name from the ParamStore and posts them.
 * handleCompleted builds an InviteMsgMdl carrying the same number, decodes the body into it and
 * publishes it as RES_INVITE_CODE.
 */
package com.dortato.controller.b.notify;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.request.ParamStore;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.controller.util.JsonParams;
import com.dortato.model.BaseMdl;
import com.dortato.model.contact.InviteMsgMdl;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;

public final class InviteMobileCmd extends BaseCmd {

    /**
     * Set in sendRequest and read in handleCompleted, so each instance carries one invite at a
     * time; a second sendRequest before the first completes replaces the number.
     */
    private String phoneNum;

    @Override
    public void sendRequest(INotification notification) {

        ParamStore store = (ParamStore) notification.getObj();

        AppHttpRequest request = new AppHttpRequest(UrlBuilder.buildUrl(
                "invite_busi", "doInviteforMobile"), this, notification);

        phoneNum = store.getString("mobile");
        request.setType(HttpMethod.POST);
        String classId = store.getString("class_id");
        String uId = store.getString("user_id");
        String uName = store.getString("invite_name");
        request.setmParam(getParams(JsonParams.classInviteSend(classId, phoneNum,
                uId, uName)));
        sendHttpRequest(request);
    }

    @Override
    public void handleCompleted(Object obj) {
        Response response = (Response) obj;

        InviteMsgMdl mdl = new InviteMsgMdl();
        // Set before decoding so the model carries the number even when decoding fails.
        mdl.setPhoneNum(phoneNum);
        try {
            mdl.decode(new String(response.getData(), "UTF-8"));
        } catch (Exception e) {
            Logger.logException(e);
            mdl.setResultCode(BaseMdl.RESULT_FAIL);
        }
        addComplexResult(new Notification("RES_INVITE_CODE", response
                .getMeditorName(), mdl));
    }
}
