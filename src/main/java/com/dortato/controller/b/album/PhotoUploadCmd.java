/*
 * Uploads a photo through the photo_busi photoUploadMobile endpoint and reports whether it worked.
 * The notification object is a HashMap: its params entry is the JSON body to send and its path
 * entry is echoed back. handleCompleted recovers that map from the response's notification, so the
 * caller learns which path the result belongs to.
 */
package com.dortato.controller.b.album;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;

import java.util.HashMap;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

public final class PhotoUploadCmd extends BaseCmd {

    public PhotoUploadCmd() {
        super();
    }

    @Override
    public final void sendRequest(INotification notification) {
        AppHttpRequest request = new AppHttpRequest(UrlBuilder.buildUrl("photo_busi", "photoUploadMobile"), this, notification);
        request.setType(HttpMethod.POST);
        // Only the params entry is sent; path stays local and is read again on completion.
        request.setmParam(this.getParams(((JSONObject)((HashMap)notification.getObj()).get("params"))));
        this.sendHttpRequest(request);
    }

    @Override
    public final void handleCompleted(Object result) {
        Response response = ((Response)result);
        // Stays false unless there is both HTTP 200 and a JSON code of 200; a non-JSON body or any
        // other code leaves it false, and the exception is swallowed.
        boolean success = false;
        if(response.getHttpCode() == 200) {
            try {
                String body = new String(response.getData(), "UTF-8");
                if(new JSONObject(body).optInt("code") == 200) {
                    success = true;
                }
            }
            catch(Exception e) {
            }
        }

        HashMap requestParams = ((HashMap)response.getNotification().getObj());
        HashMap resultMap = new HashMap();
        resultMap.put("success", Boolean.valueOf(success));
        resultMap.put("path", requestParams.get("path"));
        this.addComplexResult(new Notification("RES_UPLOAD_PHOTO", response.getMeditorName(), resultMap));
    }
}
