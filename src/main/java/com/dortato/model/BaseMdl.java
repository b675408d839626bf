/*
 * Base for response models. Subclasses parse a string in decode, and every model carries a result
 * code that starts at RESULT_OK, plus a message that can be set directly or from a string
 * resource.
 */
package com.dortato.model;

import com.dortato.controller.globle.MYApplication;

import java.io.Serializable;

import org.json.JSONException;

public abstract class BaseMdl implements Serializable {
    private static final long serialVersionUID = 1L;

    public final static int RESULT_OK = 200;
    public final static int RESULT_FAIL = -1;

    public final static String CODE = "code";
    public final static String STATUS = "status";
    public final static String STATUS_DESC = "status_desc";

    protected int resultCode = RESULT_OK;
    protected String resultMsg;

    public abstract void decode(String data) throws JSONException;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Looks the text up through MYApplication.getInstance(), so the application instance must
     * exist first.
     */
    public void setResultMsg(int resMsgId) {
        this.resultMsg = MYApplication.getInstance().getString(resMsgId);
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

}
