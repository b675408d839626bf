/*
 * Fetches a teacher's profile and reduces its education list to one comma-joined string of majors
 * and schools. The notification's JSONObject is POSTed to teacher_busi getTeacherInfo.
 * handleCompleted walks the edus array and posts RES_GET_TEACHER_DETAIL with the built string,
 * which is empty on a non-200 status, an empty body or an absent array.
 */
package com.dortato.controller.course;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.controller.util.StringUtils;

import org.belveto.framework.controller.dispatch.ErrorCode;
import org.belveto.framework.controller.dispatch.NotificationFacade;
import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONArray;
import org.json.JSONObject;

public final class GetTeacherDetailCmd extends BaseCmd {

    public GetTeacherDetailCmd() {
        super();
    }

    @Override
    public final void sendRequest(INotification notification) {
        if(notification.getObj() != null) {
            AppHttpRequest request = new AppHttpRequest(UrlBuilder.buildUrl("teacher_busi", "getTeacherInfo"), this, notification);
            request.setType(HttpMethod.POST);
            request.setmParam(this.getParams(((JSONObject)notification.getObj())));
            this.sendHttpRequest(request);
        }
    }

    @Override
    public final void handleCompleted(Object result) {
        Response response = ((Response)result);
        // The buffer is read after the catch, so whatever was appended before a parse error is
        // still posted.
        StringBuffer buffer = new StringBuffer();
        if(response.getHttpCode() == 200) {
            try {
                String body = new String(response.getData(), "UTF-8");
                if(!StringUtils.isEmpty(body)) {
                    JSONArray edus = new JSONObject(body).optJSONArray("edus");
                    // each non-empty major and school name is appended with a leading comma
                    for(int i = 0; edus != null && i < edus.length(); i++) {
                        // getJSONObject throws if an element is not an object, and that is handled
                        // below as a soft error. For example, edus
                        // [{moy_school_zye:"Math",moy_school_name:"North"},{moy_school_name:"South"}]
                        // yields ",Math,North,South".
                        JSONObject edu = edus.getJSONObject(i);
                        if(!StringUtils.isEmpty(edu.optString("moy_school_zye"))) {
                            buffer.append("," + edu.optString("moy_school_zye"));
                        }

                        if(!StringUtils.isEmpty(edu.optString("moy_school_name"))) {
                            buffer.append("," + edu.optString("moy_school_name"));
                        }
                    }
                }
            }
            catch(Exception e) {
                Logger.logException(e);
                // Any exception, including a non-JSON body, raises a DATA_PARAM_ERROR soft
                // exception for the response's mediator, but the result below is still posted.
                NotificationFacade.getInstance().handleSoftException(new SoftException(ErrorCode.DATA_PARAM_ERROR, response.getNotification()), response.getMeditorName());
            }
        }

        this.addComplexResult(new Notification("RES_GET_TEACHER_DETAIL", response.getMeditorName(), buffer.toString()));
    }
}
