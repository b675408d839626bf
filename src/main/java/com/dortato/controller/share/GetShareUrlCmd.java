/*
 * Requests a share link from the server and publishes it. sendRequest picks the request parameters
 * by notification type: 1013 sends a class type list built from the object's text, while 1014 to
 * 1017 send a class id, a condition number and a value read from a ParamStore. handleCompleted
 * decodes the reply into ShareUrlMdl and sends it as RES_GETSHARE_URL to the mediator named in the
 * response.
 */
package com.dortato.controller.share;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.request.ParamStore;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.controller.util.JsonParams;
import com.dortato.model.BaseMdl;
import com.dortato.model.invite.ShareUrlMdl;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;

public final class GetShareUrlCmd extends BaseCmd {

    @Override
    public void sendRequest(INotification msg) {
        AppHttpRequest request = new AppHttpRequest(
                UrlBuilder.buildUrl("invite_busi",
                        "getShareUrl"), this, msg);
        request.setType(HttpMethod.POST);

        // For 1013 the object is used only through toString, so it need not be a ParamStore.
        if (msg.getType() == 1013) {
            request.setmParam(this
                    .getParams(JsonParams.classTypeList(msg.getObj().toString())));
        } else if (msg.getType() == 1017) {
            // Types map to condition numbers as follows: 1014 to 0, 1015 to 1, 1016 to 2 and 1017
            // to 3. Each type reads "moy_class_id" and "val" from the ParamStore.
            ParamStore params = (ParamStore) msg.getObj();
            String classId = params.getString("moy_class_id");
            request.setmParam(this.getParams(JsonParams
                    .classConditionType(classId, 3,
                            params.getString("val"))));
        } else if (msg.getType() == 1015) {
            ParamStore params = (ParamStore) msg.getObj();
            String classId = params.getString("moy_class_id");
            request.setmParam(this.getParams(JsonParams.classConditionType(
                    classId, 1,
                    params.getString("val"))));

        } else if (msg.getType() == 1016) {
            ParamStore params = (ParamStore) msg.getObj();
            String classId = params.getString("moy_class_id");
            request.setmParam(this.getParams(JsonParams.classConditionType(
                    classId, 2,
                    params.getString("val"))));
        } else if (msg.getType() == 1014) {
            ParamStore params = (ParamStore) msg.getObj();
            String classId = params.getString("moy_class_id");
            request.setmParam(this.getParams(JsonParams.classConditionType(
                    classId, 0,
                    params.getString("val"))));
        }
        // A type outside 1013 to 1017 sets no parameters, yet the request is still sent.
        sendHttpRequest(request);
    }

    @Override
    public void handleCompleted(Object t) {
        Response response = (Response) t;

        ShareUrlMdl shareUrlMdl = new ShareUrlMdl();
        // On a decode failure the model is marked RESULT_FAIL and is still published.
        try {
            shareUrlMdl.decode(new String(response.getData(), "UTF-8"));
        } catch (Exception e) {
            Logger.logException(e);
            shareUrlMdl.setResultCode(BaseMdl.RESULT_FAIL);
        }

        addComplexResult(new Notification("RES_GETSHARE_URL", response
                .getMeditorName(), shareUrlMdl));
    }
}
