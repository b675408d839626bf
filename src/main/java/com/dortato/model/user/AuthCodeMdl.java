/*
 * Parses the reply to a verification code request, keeping the code on success and an error code
 * otherwise; the status text always goes into the inherited resultMsg.
 */
package com.dortato.model.user;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthCodeMdl extends BaseMdl {

    private static final long serialVersionUID = 1L;

    private String phoneNum = "";

    private String authCode = "";

    @Override
    public void decode(String response) throws JSONException {
        JSONObject responseObj = new JSONObject(response);
        resultMsg = responseObj.optString("status_desc");
        // Only a status that is the string "OK" counts as success. In that case code is read as
        // text into authCode; otherwise it is read as an int into the inherited resultCode, giving
        // 200 when the code is missing or non-numeric.
        if ("OK".equals(responseObj.opt("status"))) {
            authCode = responseObj.optString("code");
        } else {
            resultCode = responseObj.optInt("code", 200);
        }
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

}
