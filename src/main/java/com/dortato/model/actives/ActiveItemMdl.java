/*
 * Holds one activity record parsed from a JSON object string, together with its comments. decode
 * reads each string field with optString, so a missing key becomes an empty string, except the
 * view and comment counts, which default to "0". It then fills the join state from join_status
 * when its own key was empty, and it builds dataList from comment_arr as CommonMdl items of type
 * ACTIVITY. The getters and setters only read and write fields and apply none of decode's rules.
 */
package com.dortato.model.actives;

import com.dortato.model.BaseMdl;
import com.dortato.model.main.CommonMdl;
import com.dortato.model.main.ProgramType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActiveItemMdl extends BaseMdl {

    /**
     * Serializing this model also serializes dataList, so every item in it must itself be
     * Serializable.
     */
    private static final long serialVersionUID = -4534725501931286428L;
    private String moy_activity_id = "";
    private String moy_class_id = "";
    private String moy_action_cate_id = "";
    private String moy_activity_title = "";
    private String moy_activity_starttime = "";
    private String moy_activity_endtime = "";
    private String moy_activity_regiondetail = "";
    private String moy_activity_deadline = "";
    private String moy_activity_planuser_count = "";
    private String moy_activity_join_count = "";
    private String moy_activity_attention_count = "";
    private String moy_activity_see_count = "";
    private String moy_user_id = "";
    private String updatetime = "";
    /**
     * Starts as null rather than "", so its getter returns null before decode; the same holds for
     * moy_user_name, time_rest and moy_user_img_small.
     */
    private String moy_activity_joinstate;
    private String moy_activity_content_id = "";
    private String activity_content = "";

    private String post_cate = "";
    private String post_user_name = "";
    private String post_user_img = "";
    private String moy_user_name;
    private String post_time = "";
    private String time_rest;
    private String join_status = "";
    /**
     * Starts as "", but decode gives "0" when the key is absent; moy_activity_com_count behaves
     * the same.
     */
    private String moy_activity_view_count = "";
    private String moy_activity_com_count = "";
    private String moy_user_img_small;
    /**
     * Null until decode or setDataList runs; decode fills it with CommonMdl items.
     */
    private ArrayList dataList;

    @Override
    public void decode(String ret) throws JSONException {
        // Invalid JSON throws here before any field is assigned, so the object keeps its previous
        // values.
        JSONObject json = new JSONObject(ret);
        this.moy_activity_id = json.optString("moy_activity_id");
        this.moy_class_id = json.optString("moy_class_id");
        this.moy_action_cate_id = json.optString("moy_action_cate_id");
        this.moy_user_img_small = json.optString("moy_user_img_small");
        this.moy_activity_title = json.optString("moy_activity_title");
        this.moy_activity_starttime = json.optString("moy_activity_starttime");
        this.moy_activity_endtime = json.optString("moy_activity_endtime");
        this.moy_activity_regiondetail = json.optString("moy_activity_regiondetail");
        this.moy_activity_deadline = json.optString("moy_activity_deadline");
        this.moy_activity_planuser_count = json.optString("moy_activity_planuser_count");
        this.moy_activity_join_count = json.optString("moy_activity_join_count");
        this.moy_activity_attention_count = json.optString("moy_activity_attention_count");
        this.moy_activity_see_count = json.optString("moy_activity_see_count");
        this.moy_user_id = json.optString("moy_user_id");
        this.updatetime = json.optString("updatetime");
        this.moy_activity_joinstate = json.optString("moy_activity_joinstate");
        this.moy_activity_content_id = json.optString("moy_activity_content_id");
        this.activity_content = json.optString("activity_content");

        this.post_cate = json.optString("post_cate");
        this.post_user_name = json.optString("post_user_name");
        this.post_user_img = json.optString("post_user_img");
        this.moy_user_name = json.optString("moy_user_name");
        this.post_time = json.optString("post_time");

        this.time_rest = json.optString("time_rest");
        this.join_status = json.optString("join_status");

        // 如果moy_activity_joinstate为空,就使用join_status
        if (this.moy_activity_joinstate.equals("") && !this.join_status.equals("")) {
            this.moy_activity_joinstate = join_status;
        }

        // The "0" fallback applies when the key is absent; a present key keeps its own text, even
        // if that text is empty.
        this.moy_activity_view_count = json.optString("moy_activity_view_count", "0");
        this.moy_activity_com_count = json.optString("moy_activity_com_count", "0");

        // A new list replaces any earlier one, so decoding twice does not pile up comments.
        dataList = new ArrayList();
        JSONArray array = json.optJSONArray("comment_arr");
        // A null array, from a missing comment_arr or one that is not a JSON array, leaves
        // dataList empty.
        for (int i = 0; array != null && i < array.length(); i++) {
            // getJSONObject throws JSONException when an element is not an object; by then all
            // string fields and part of dataList are already set.
            JSONObject jObj = array.getJSONObject(i);
            CommonMdl model = new CommonMdl();
            // The type is set before decode runs, and each element is turned back into text
            // because decode takes a string.
            model.setType(ProgramType.ACTIVITY);
            model.decode(jObj.toString());
            dataList.add(model);
        }
    }

    public String getActivity_content() {
        return activity_content;
    }

    /**
     * Returns the stored list itself, so callers that change it change this model too.
     */
    public ArrayList getDataList() {
        return dataList;
    }

    /**
     * Returns the raw join_status, which may differ from the value getMoy_activity_joinstate
     * gives.
     */
    public String getJoin_status() {
        return join_status;
    }

    public String getMoy_action_cate_id() {
        return moy_action_cate_id;
    }

    public String getMoy_activity_attention_count() {
        return moy_activity_attention_count;
    }

    public String getMoy_activity_com_count() {
        return moy_activity_com_count;
    }

    public String getMoy_activity_content_id() {
        return moy_activity_content_id;
    }

    public String getMoy_activity_deadline() {
        return moy_activity_deadline;
    }

    public String getMoy_activity_endtime() {
        return moy_activity_endtime;
    }

    public String getMoy_activity_id() {
        return moy_activity_id;
    }

    public String getMoy_activity_join_count() {
        return moy_activity_join_count;
    }

    /**
     * Returns the join state after decode's fallback, so it may hold the value copied from
     * join_status.
     */
    public String getMoy_activity_joinstate() {
        return moy_activity_joinstate;
    }

    public String getMoy_activity_planuser_count() {
        return moy_activity_planuser_count;
    }

    public String getMoy_activity_regiondetail() {
        return moy_activity_regiondetail;
    }

    public String getMoy_activity_see_count() {
        return moy_activity_see_count;
    }

    public String getMoy_activity_starttime() {
        return moy_activity_starttime;
    }

    public String getMoy_activity_title() {
        return moy_activity_title;
    }

    /**
     * After decoding an object without this key, it returns "0" rather than "".
     */
    public String getMoy_activity_view_count() {
        return moy_activity_view_count;
    }

    public String getMoy_class_id() {
        return moy_class_id;
    }

    public String getMoy_user_id() {
        return moy_user_id;
    }

    public String getMoy_user_img_small() {
        return moy_user_img_small;
    }

    public String getMoy_user_name() {
        return moy_user_name;
    }

    public String getPost_cate() {
        return post_cate;
    }

    public String getPost_time() {
        return post_time;
    }

    public String getPost_user_img() {
        return post_user_img;
    }

    public String getPost_user_name() {
        return post_user_name;
    }

    public String getTime_rest() {
        return time_rest;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setActivity_content(String activity_content) {
        this.activity_content = activity_content;
    }

    /**
     * Stores the given reference as it is; passing null makes getDataList return null again.
     */
    public void setDataList(ArrayList dataList) {
        this.dataList = dataList;
    }

    /**
     * Leaves moy_activity_joinstate alone, because the fallback from join_status runs only inside
     * decode.
     */
    public void setJoin_status(String join_status) {
        this.join_status = join_status;
    }

    public void setMoy_action_cate_id(String moy_action_cate_id) {
        this.moy_action_cate_id = moy_action_cate_id;
    }

    public void setMoy_activity_attention_count(String moy_activity_attention_count) {
        this.moy_activity_attention_count = moy_activity_attention_count;
    }

    public void setMoy_activity_com_count(String moy_activity_com_count) {
        this.moy_activity_com_count = moy_activity_com_count;
    }

    public void setMoy_activity_content_id(String moy_activity_content_id) {
        this.moy_activity_content_id = moy_activity_content_id;
    }

    public void setMoy_activity_deadline(String moy_activity_deadline) {
        this.moy_activity_deadline = moy_activity_deadline;
    }

    public void setMoy_activity_endtime(String moy_activity_endtime) {
        this.moy_activity_endtime = moy_activity_endtime;
    }

    public void setMoy_activity_id(String moy_activity_id) {
        this.moy_activity_id = moy_activity_id;
    }

    public void setMoy_activity_join_count(String moy_activity_join_count) {
        this.moy_activity_join_count = moy_activity_join_count;
    }

    /**
     * Any value is kept, including "", and join_status is not consulted again.
     */
    public void setMoy_activity_joinstate(String moy_activity_joinstate) {
        this.moy_activity_joinstate = moy_activity_joinstate;
    }

    public void setMoy_activity_planuser_count(String moy_activity_planuser_count) {
        this.moy_activity_planuser_count = moy_activity_planuser_count;
    }

    public void setMoy_activity_regiondetail(String moy_activity_regiondetail) {
        this.moy_activity_regiondetail = moy_activity_regiondetail;
    }

    public void setMoy_activity_see_count(String moy_activity_see_count) {
        this.moy_activity_see_count = moy_activity_see_count;
    }

    public void setMoy_activity_starttime(String moy_activity_starttime) {
        this.moy_activity_starttime = moy_activity_starttime;
    }

    public void setMoy_activity_title(String moy_activity_title) {
        this.moy_activity_title = moy_activity_title;
    }

    /**
     * Accepts any text; the "0" default exists only in decode.
     */
    public void setMoy_activity_view_count(String moy_activity_view_count) {
        this.moy_activity_view_count = moy_activity_view_count;
    }

    public void setMoy_class_id(String moy_class_id) {
        this.moy_class_id = moy_class_id;
    }

    public void setMoy_user_id(String moy_user_id) {
        this.moy_user_id = moy_user_id;
    }

    public void setMoy_user_img_small(String moy_user_img_small) {
        this.moy_user_img_small = moy_user_img_small;
    }

    public void setMoy_user_name(String moy_user_name) {
        this.moy_user_name = moy_user_name;
    }

    public void setPost_cate(String post_cate) {
        this.post_cate = post_cate;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }

    public void setPost_user_img(String post_user_img) {
        this.post_user_img = post_user_img;
    }

    public void setPost_user_name(String post_user_name) {
        this.post_user_name = post_user_name;
    }

    public void setTime_rest(String time_rest) {
        this.time_rest = time_rest;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

}
