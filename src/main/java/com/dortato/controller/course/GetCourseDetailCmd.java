/*
 * Fetches a course's details and hands its background value to the mediator. sendRequest pairs the
 * course id from the CourseMdl in the notification with the class id of the person held by the
 * MYApplication singleton, then POSTs to course_busi getCourseDetail. handleCompleted pulls
 * info.moy_course_bg out of the reply and raises a soft exception when the server code is not 200
 * or parsing fails. It then posts RES_GET_COURSE_CONTENT.
 */
package com.dortato.controller.course;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.controller.util.JsonParams;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.course.CourseMdl;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.dispatch.NotificationFacade;
import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;

public final class GetCourseDetailCmd extends BaseCmd {

    public GetCourseDetailCmd() {
        super();
    }

    @Override
    public final void sendRequest(INotification notification) {
        if(notification.getObj() != null) {
            CourseMdl course = ((CourseMdl)notification.getObj());
            AppHttpRequest request = new AppHttpRequest(UrlBuilder.buildUrl("course_busi", "getCourseDetail"), this, notification);
            request.setType(HttpMethod.POST);
            // The application's current person must already have class info, because the class id
            // comes from there and not from the notification.
            request.setmParam(this.getParams(JsonParams.courseClassRef(MYApplication.getInstance().getPerson().getClassInfo().getClass_id(), course.getMoy_course_id())));
            this.sendHttpRequest(request);
        }
    }

    @Override
    public final void handleCompleted(Object result) {
        // Stays empty on a non-200 HTTP status, an empty body or a reply without info, so the
        // receiver gets "" rather than null.
        String courseBg = "";
        Response response = ((Response)result);
        if(response.getHttpCode() == 200) {
            try {
                String body = new String(response.getData(), "UTF-8");
                if(!StringUtils.isEmpty(body)) {
                    JSONObject json = new JSONObject(body);
                    // A missing code defaults to 0 and so reports a soft error; for example,
                    // {"info":{}} reaches the else branch.
                    if(json.optInt("code", 0) == 200) {
                        JSONObject info = json.optJSONObject("info");
                        if(info != null) {
                            courseBg = info.optString("moy_course_bg");
                        }
                    }
                    else {
                        NotificationFacade.getInstance().handleSoftException(new SoftException(ErrorCode.DATA_PARAM_ERROR, response.getNotification()), response.getMeditorName());
                    }
                }
            }
            catch(Exception e) {
                Logger.logException(e);
                // The soft error goes to the mediator named in the response, and the empty
                // background is still posted below.
                NotificationFacade.getInstance().handleSoftException(new SoftException(ErrorCode.DATA_PARAM_ERROR, response.getNotification()), response.getMeditorName());
            }
        }

        this.addComplexResult(new Notification("RES_GET_COURSE_CONTENT", response.getMeditorName(), courseBg));
    }
}
