/*
 * Posts a chat message to class_busi addChat and reports success tagged with the message's local
 * id. The notification object is a HashMap holding _id, an Integer local id, and json, the request
 * body. The id rides on the request as its pip index and comes back on the Response, so the
 * receiver can match each result to the message it sent.
 */
package com.dortato.controller.chat;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;

import java.util.HashMap;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

public final class SendChatCmd extends BaseCmd {

    public SendChatCmd() {
        super();
    }

    @Override
    public final void sendRequest(INotification notification) {
        HashMap params = ((HashMap)notification.getObj());
        // _id must be an Integer; a missing entry or any other type throws here, before anything
        // is sent.
        int localId = ((Integer)params.get("_id")).intValue();
        JSONObject json = ((JSONObject)params.get("json"));
        AppHttpRequest request = new AppHttpRequest(UrlBuilder.buildUrl("class_busi", "addChat"), this, notification);
        request.setType(HttpMethod.POST);
        request.setmParam(this.getParams(json));
        request.setPipIndex(localId);
        this.sendHttpRequest(request);
    }

    @Override
    public final void handleCompleted(Object result) {
        Response response = ((Response)result);
        // Stays false unless the HTTP status is 200 and the body's JSON code is 200; for example,
        // status 200 with {"code":500} gives false.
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

        HashMap resultMap = new HashMap();
        resultMap.put("success", Boolean.valueOf(success));
        resultMap.put("_id", response.getPipIndex());
        this.addComplexResult(new Notification("RES_SEND_CHAT", response.getMeditorName(), response.getPipIndex(), resultMap));
    }
}
