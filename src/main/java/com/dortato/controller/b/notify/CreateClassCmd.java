/*
 * Creates a class on the server from a map of form values and publishes the decoded reply.
 * sendRequest pulls six fields out of the HashMap in the notification and posts them through
 * JsonParams.classCreate. handleCompleted decodes the body into CreateClassResult and sends it as
 * RES_CREATE_GROUP to the mediator named in the response, even when decoding fails.
 */
package com.dortato.controller.b.notify;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.controller.util.JsonParams;
import com.dortato.model.BaseMdl;

import java.util.HashMap;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;

/**
 * 创建班级
 * 
 */
public final class CreateClassCmd extends BaseCmd {

    @Override
    public void sendRequest(INotification notification) {

        // The notification object must be a HashMap keyed by these field names; a missing key
        // yields null for that field.
        @SuppressWarnings("unchecked")
        HashMap<String, String> hashMap = (HashMap<String, String>) notification
                .getObj();

        AppHttpRequest request = new AppHttpRequest(
                UrlBuilder.buildUrl("class_busi", "createClass"),
                this, notification);
        request.setType(HttpMethod.POST);
        String uId = hashMap.get("user_id");
        String name = hashMap.get("class_name");
        String intro = hashMap.get("class_intro");
        String c = hashMap.get("moy_class_category");
        String joinAuth = hashMap.get("moy_class_join_auth");
        String search = hashMap.get("moy_class_search");

        // The six values go to classCreate in this order: user id, name, intro, category, join
        // auth, then search.
        request.setmParam(getParams(JsonParams.classCreate(uId, name, intro, c,
                joinAuth, search)));

        sendHttpRequest(request);
    }

    @Override
    public void handleCompleted(Object obj) {
        Response response = (Response) obj;

        BaseMdl result = new CreateClassResult(this);
        // The body is read as UTF-8; any failure is logged and marks the result RESULT_FAIL.
        try {
            result.decode(new String(response.getData(), "UTF-8"));
        } catch (Exception e) {
            Logger.logException(e);
            result.setResultCode(BaseMdl.RESULT_FAIL);

        }
        addComplexResult(new Notification("RES_CREATE_GROUP", response
                .getMeditorName(), result));
    }
}
