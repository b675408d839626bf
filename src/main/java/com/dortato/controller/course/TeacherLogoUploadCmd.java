/*
 * Uploads an image and returns its server URL, choosing the endpoint by notification type. Type
 * 10011 POSTs to teacher_busi addimg with the object's string form as its only parameter. Type
 * 20021 POSTs to user_busi addimg and also sends the current user's id. Any other type raises an
 * UNKOWN_ERROR soft exception and sends nothing. handleCompleted posts RES_TEACHER_UPLOAD_LOGO
 * with a map of success and path.
 */
package com.dortato.controller.course;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.controller.util.JsonParams;

import java.util.HashMap;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.dispatch.NotificationFacade;
import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

public final class TeacherLogoUploadCmd extends BaseCmd {

    private int type;

    public TeacherLogoUploadCmd() {
        super();
    }

    @Override
    public final void sendRequest(INotification notification) {
        if(notification.getObj() != null) {
            this.type = notification.getType();
            AppHttpRequest request = null;
            if(this.type == 10011) {
                request = new AppHttpRequest(UrlBuilder.buildUrl("teacher_busi", "addimg"), this, notification);
                // The payload is built with captchaQuery from notification.getObj().toString(), so
                // an object that is not a String is sent as its toString text.
                request.setmParam(this.getParams(JsonParams.captchaQuery(notification.getObj().toString())));
            }
            else if(this.type == 20021) {
                request = new AppHttpRequest(UrlBuilder.buildUrl("user_busi", "addimg"), this, notification);
                // MYApplication's current person must be set, because its user id is sent
                // alongside the object's text.
                request.setmParam(this.getParams(JsonParams.captchaCheck(MYApplication.getInstance().getPerson().getUser_id(), notification.getObj().toString())));
            }

            if(request == null) {
                NotificationFacade.getInstance().handleSoftException(new SoftException(ErrorCode.UNKOWN_ERROR, notification), notification.getMediatorName());
            }
            else {
                request.setType(HttpMethod.POST);
                this.sendHttpRequest(request);
            }
        }
    }

    @Override
    public final void handleCompleted(Object result) {
        Response response = ((Response)result);
        // The defaults give success false and an empty path for a non-200 status or a body that
        // cannot be read.
        boolean success = false;
        String imageUrl = "";
        if(response.getHttpCode() == 200) {
            try {
                String body = new String(response.getData(), "UTF-8");
                JSONObject json = new JSONObject(body);
                // The status is compared as-is here, so "ok" counts as a failure.
                if(json.optString("status").equals("OK")) {
                    success = true;
                }

                if(success) {
                    // The URL is read only after success; {"status":"OK","info":{"imgurl":"u"}}
                    // yields path "u", while a missing info leaves "" with success still true.
                    JSONObject info = json.optJSONObject("info");
                    if(info != null) {
                        imageUrl = info.optString("imgurl");
                    }
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        HashMap resultMap = new HashMap();
        resultMap.put("path", imageUrl);
        resultMap.put("success", Boolean.valueOf(success));
        this.addComplexResult(new Notification("RES_TEACHER_UPLOAD_LOGO", response.getMeditorName(), resultMap));
    }
}
