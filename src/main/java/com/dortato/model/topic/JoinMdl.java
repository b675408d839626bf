/*
 * Parses one participating user from JSON into an id, an image path and a name, with each field
 * named after the JSON key it comes from.
 */
package com.dortato.model.topic;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinMdl extends BaseMdl {

    private static final long serialVersionUID = 8087309497779850713L;
    private String moy_user_id = "";
    private String moy_user_img = "";
    private String moy_user_name = "";

    @Override
    public void decode(String response) throws JSONException {
        JSONObject joinOb = new JSONObject(response);
        moy_user_id = joinOb.optString("moy_user_id");
        moy_user_img = joinOb.optString("moy_user_img");
        moy_user_name = joinOb.optString("moy_user_name");
    }

    public String getMoy_user_id() {
        return moy_user_id;
    }

    public String getMoy_user_img() {
        return moy_user_img;
    }

    public String getMoy_user_name() {
        return moy_user_name;
    }

    public void setMoy_user_id(String moy_user_id) {
        this.moy_user_id = moy_user_id;
    }

    public void setMoy_user_img(String moy_user_img) {
        this.moy_user_img = moy_user_img;
    }

    public void setMoy_user_name(String moy_user_name) {
        this.moy_user_name = moy_user_name;
    }

}
