/*
 * Adds a course note by POSTing the notification's JSONObject to course_busi addCourseNote, then
 * posts RES_ADD_NOTES with a Boolean success flag.
 */
package com.dortato.controller.course;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

public final class AddCourseNoteCmd extends BaseCmd {

    public AddCourseNoteCmd() {
        super();
    }

    @Override
    public final void sendRequest(INotification notification) {
        // When the notification object is null, nothing is sent.
        if(notification.getObj() != null) {
            AppHttpRequest request = new AppHttpRequest(UrlBuilder.buildUrl("course_busi", "addCourseNote"), this, notification);
            request.setType(HttpMethod.POST);
            request.setmParam(this.getParams(((JSONObject)notification.getObj())));
            this.sendHttpRequest(request);
        }
    }

    @Override
    public final void handleCompleted(Object result) {
        Response response = ((Response)result);
        // Stays false for any non-200 HTTP code, and in that case the body is never read.
        boolean success = false;
        if(response.getHttpCode() == 200) {
            try {
                String body = new String(response.getData(), "UTF-8");
                // The status field is compared after upper-casing, so "ok" and "Ok" pass; a
                // missing status gives an empty string and fails.
                if("OK".equals(new JSONObject(body).optString("status").toUpperCase())) {
                    success = true;
                }
            }
            catch(Exception e) {
            }
        }

        // The receiver gets only the Boolean; the body is discarded.
        this.addComplexResult(new Notification("RES_ADD_NOTES", response.getMeditorName(), Boolean.valueOf(success)));
    }
}
