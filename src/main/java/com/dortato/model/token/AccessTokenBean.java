/*
 * Holds a secret and an access token parsed from a JSON string. decode fills both fields, the
 * setters replace them one at a time, and tokenExpired clears them together.
 */
package com.dortato.model.token;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 网络请求验证key
 */
public class AccessTokenBean implements Serializable {

    public static final String KEY_ACCESS_TOKEN = "access_token";

    public static final String KEY_SECRET = "secret";

    private static final long serialVersionUID = 8027914361481464977L;

    private String secret = null;

    private String access_token = null;

    /**
     * Uses getString, so a missing key throws JSONException. secret is assigned first, so if only
     * access_token is missing, the old secret has already been overwritten when the exception is
     * thrown.
     */
    public void decode(String jsonStr) throws JSONException {
        JSONObject jobj = new JSONObject(jsonStr);
        this.secret = jobj.getString(KEY_SECRET);
        this.access_token = jobj.getString(KEY_ACCESS_TOKEN);
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getSecret() {
        return secret;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    @Override
    public String toString() {

        return "secret:" + secret + "  access_token:" + access_token;
    }

    public void tokenExpired() {
        secret = access_token = null;
    }
}
