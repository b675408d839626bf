/*
 * Parses the reply to a verification check. It sets the inherited result message and code and,
 * when an info object is present, stores the findpwd_id that object carries.
 */
package com.dortato.model.user;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckAuthMdl extends BaseMdl {

    private static final long serialVersionUID = 1L;

    private String phoneNum;

    private String findpwd_id;

    @Override
    public void decode(String response) throws JSONException {
        JSONObject responseObj = new JSONObject(response);
        // An empty or absent status_desc is replaced by the app's default failure text from the
        // string resources.
        setResultMsg(StringUtils.defaultIfEmpty(responseObj.optString("status_desc"), MYApplication.getInstance()
                .getString(R.string.result_msg_fail_default)));
        // optInt gives 0 when code is absent or not numeric.
        setResultCode(responseObj.optInt("code"));
        JSONObject infoObj = responseObj.optJSONObject("info");
        // Without info, findpwd_id keeps its previous value, which is null on a new instance.
        // decode never sets phoneNum.
        if (infoObj != null) {
            findpwd_id = infoObj.optString("findpwd_id");
        }
    }

    public String getFindpwd_id() {
        return findpwd_id;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setFindpwd_id(String findpwd_id) {
        this.findpwd_id = findpwd_id;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

}
