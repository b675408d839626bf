/*
 * Parses a single comment from a JSON object into text fields for its author, date, content, id
 * and parent id. It also carries two extra fields that callers set themselves.
 */
package com.dortato.model.topic;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

public class CommMdl extends BaseMdl {

    private static final long serialVersionUID = 1532369081640584909L;

    /**
     * decode does not read this field, so it stays "" until setCommType is called.
     */
    private String commType = "";
    private String commBelongUid = "";
    private String commBelongUname = "";
    private String commDate = "";
    private String commContent = "";
    private String commId = "";
    private String commBelongUpic = "";
    private String parentCommId = "";
    /**
     * decode does not read this field either; it starts false and changes only through setShow.
     */
    private boolean isShow = false;

    @Override
    public void decode(String response) throws JSONException {
        JSONObject dataOb = new JSONObject(response);
        commDate = dataOb.optString("idatetime");
        commBelongUid = dataOb.optString("moy_user_id");
        commBelongUname = dataOb.optString("moy_user_name");
        commBelongUpic = dataOb.optString("moy_user_img_normal");
        commContent = dataOb.optString("content");
        commId = dataOb.optString("moy_comment_id");
        // Kept as a raw string; decode does not link it to any other CommMdl.
        parentCommId = dataOb.optString("moy_comment_parentid");
    }

    public String getCommBelongUid() {
        return commBelongUid;
    }

    public String getCommBelongUname() {
        return commBelongUname;
    }

    public String getCommBelongUpic() {
        return commBelongUpic;
    }

    public String getCommContent() {
        return commContent;
    }

    public String getCommDate() {
        return commDate;
    }

    public String getCommId() {
        return commId;
    }

    public String getCommType() {
        return commType;
    }

    public String getParentCommId() {
        return parentCommId;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setCommBelongUid(String commBelongUid) {
        this.commBelongUid = commBelongUid;
    }

    public void setCommBelongUname(String commBelongUname) {
        this.commBelongUname = commBelongUname;
    }

    public void setCommBelongUpic(String commBelongUpic) {
        this.commBelongUpic = commBelongUpic;
    }

    public void setCommContent(String commContent) {
        this.commContent = commContent;
    }

    public void setCommDate(String commDate) {
        this.commDate = commDate;
    }

    public void setCommId(String commId) {
        this.commId = commId;
    }

    public void setCommType(String commType) {
        this.commType = commType;
    }

    public void setParentCommId(String parentCommId) {
        this.parentCommId = parentCommId;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

}
