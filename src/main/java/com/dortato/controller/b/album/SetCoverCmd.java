/*
 * Asks the server to make a photo the cover of its category and reports the outcome as a
 * SetCoverResultMdl. The request takes cate_id and photo_id from a ParamStore in the notification.
 * On completion the body is only checked for emptiness and is not decoded into the model here.
 */
package com.dortato.controller.b.album;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.request.ParamStore;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.controller.util.JsonParams;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.BaseMdl;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;

public final class SetCoverCmd extends BaseCmd {

    public SetCoverCmd() {
        super();
    }

    @Override
    public final void sendRequest(INotification notification) {
        ParamStore params = ((ParamStore)notification.getObj());
        AppHttpRequest request = new AppHttpRequest(UrlBuilder.buildUrl("photo_busi", "setCover"), this, notification);
        request.setType(HttpMethod.POST);
        request.setmParam(this.getParams(JsonParams.photoDetailQuery(params.getString("cate_id"), params.getString("photo_id"))));
        this.sendHttpRequest(request);
    }

    @Override
    public final void handleCompleted(Object result) {
        Response response = ((Response)result);
        // The model is created before the check, so RES_SET_COVER carries it whether or not a fail
        // code was set.
        BaseMdl mdl = new SetCoverResultMdl(this);
        try {
            // an empty body counts as a failure
            if(StringUtils.isEmpty(new String(response.getData(), "UTF-8"))) {
                mdl.setResultCode(BaseMdl.RESULT_FAIL);
            }
        }
        catch(Exception e) {
            // Any exception here, such as null data, is logged and also marks the result as
            // failed.
            Logger.logException(e);
            mdl.setResultCode(BaseMdl.RESULT_FAIL);
        }

        this.addComplexResult(new Notification("RES_SET_COVER", response.getMeditorName(), mdl));
    }
}
