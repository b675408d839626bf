/*
 * Sends a photo-like log entry to the server and reports back to the mediator that asked for it.
 * sendRequest reads four ids from the ParamStore in the notification and builds a POST to the
 * photo_busi addPhotoLikeLogs endpoint. The Response then reaches handleCompleted, which posts
 * RES_LIKE_PHOTO carrying that Response.
 */
package com.dortato.controller.b.album;

import com.dortato.controller.command.BaseCmd;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.request.ParamStore;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.controller.util.JsonParams;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.Response;

public final class PhotoLikeCmd extends BaseCmd {

    public PhotoLikeCmd() {
        super();
    }

    @Override
    public final void sendRequest(INotification notification) {
        // The notification object must be a ParamStore holding moy_class_id, moy_user_id, photo_id
        // and moy_photo_cate_id; any other type fails this cast.
        ParamStore params = ((ParamStore)notification.getObj());
        AppHttpRequest request = new AppHttpRequest(UrlBuilder.buildUrl("photo_busi", "addPhotoLikeLogs"), this, notification);
        request.setType(HttpMethod.POST);
        request.setmParam(this.getParams(JsonParams.photoCategoryInsert(params.getString("moy_class_id"), params.getString("moy_user_id"), params.getString("photo_id"), params.getString("moy_photo_cate_id"))));
        this.sendHttpRequest(request);
    }

    @Override
    public final void handleCompleted(Object result) {
        Response response = ((Response)result);
        try {
            new String(response.getData(), "UTF-8");
        }
        catch(Exception e) {
            Logger.logException(e);
        }

        // The whole Response is forwarded unparsed, so the receiver does its own checks on the
        // body.
        this.addComplexResult(new Notification("RES_LIKE_PHOTO", response.getMeditorName(), result));
    }
}
