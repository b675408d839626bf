/*
 * Creates a course by POSTing the notification's JSONObject to course_busi addCourse, then posts
 * RES_ADD_COURSE with a Boolean success flag.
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

public final class AddCourseCmd extends BaseCmd {

    public AddCourseCmd() {
        super();
    }

    @Override
    public final void sendRequest(INotification notification) {
        AppHttpRequest request = new AppHttpRequest(UrlBuilder.buildUrl("course_busi", "addCourse"), this, notification);
        request.setType(HttpMethod.POST);
        // The notification object must be a JSONObject, and it is sent as the whole request body.
        request.setmParam(this.getParams(((JSONObject)notification.getObj())));
        this.sendHttpRequest(request);
    }

    @Override
    public final void handleCompleted(Object result) {
        Response response = ((Response)result);
        // True only for HTTP 200 plus a JSON code field of 200; for example, HTTP 200 with a body
        // that cannot be parsed throws inside the try and leaves this false.
        boolean success = false;
        if(response.getHttpCode() == 200) {
            try {
                String body = new String(response.getData(), "UTF-8");
                if(200 == new JSONObject(body).optInt("code")) {
                    success = true;
                }
            }
            catch(Exception e) {
            }
        }

        // Only the flag is sent on; the response body is not passed along.
        this.addComplexResult(new Notification("RES_ADD_COURSE", response.getMeditorName(), Boolean.valueOf(success)));
    }
}
