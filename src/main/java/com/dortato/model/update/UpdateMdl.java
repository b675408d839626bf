/*
 * Holds the result of an update check parsed from JSON: a version string, a url, a numeric level
 * and a message. Two of the getters adjust their values on the way out.
 */
package com.dortato.model.update;

import com.dortato.controller.util.StringUtils;
import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMdl extends BaseMdl {

    private static final String KEY_VERSION = "version";

    private static final String KEY_URL = "url";

    private static final String KEY_LEVEL = "level";

    private static final String KEY_MSG = "msg";

    private static final long serialVersionUID = 1L;

    private String newVersion;
    private String url;
    private double level;
    private String msg;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    @Override
    public void decode(String jsonStr) throws JSONException {
        JSONObject jobj = new JSONObject(jsonStr);
        newVersion = jobj.optString(KEY_VERSION);
        url = jobj.optString(KEY_URL);
        // optDouble returns NaN, not 0, when level is absent or not numeric, so any comparison
        // with it is then false.
        level = jobj.optDouble(KEY_LEVEL);
        msg = jobj.optString(KEY_MSG);
    }

    public double getLevel() {
        return level;
    }

    public String getMsg() {
        // Turns each literal backslash followed by n into a real line break and stores the result
        // back into msg, so later calls return the text already converted.
        if (msg.contains("\\n")) {
            msg = msg.replace("\\n", "\n");
        }
        return msg;
    }

    public String getNewVersion() {
        // Falls back to "0" when the stored version is empty.
        return StringUtils.defaultIfEmpty(newVersion, "0");
    }

    public String getUrl() {
        return url;
    }

    public void setLevel(double level) {
        this.level = level;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
