/*
 * Decodes a topic detail response by walking from the top object to data and then to info, and
 * copying three text fields. It builds one AudioMdl per recording entry and one JoinMdl per joined
 * user by passing each array element, as a JSON string, to that model's own decode. Both lists are
 * only appended to and are never cleared here.
 */
package com.dortato.model.topic;

import com.dortato.model.BaseMdl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicContentMdl extends BaseMdl {

    private static final long serialVersionUID = 8433077981419133977L;
    private String moy_subject_content_id = "";
    private String moy_class_id = "";
    private String moy_subject_content = "";
    private ArrayList dataList = new ArrayList();                     // 参与的用户列表
    private ArrayList audioList = new ArrayList();                    // 录音的列表

    @Override
    public void decode(String response) throws JSONException {
        JSONObject topicOb = new JSONObject(response);
        // data is required: getJSONObject throws JSONException if it is missing or is not an
        // object, whereas info below is optional.
        JSONObject dataObj = topicOb.getJSONObject("data");
        JSONObject infoOb = dataObj.optJSONObject("info");
        // Without info the method returns before touching any field, so the strings stay "" and
        // both lists keep whatever they already held.
        if (infoOb == null) {
            return;
        }
        moy_class_id = infoOb.optString("moy_class_id");
        moy_subject_content = infoOb.optString("moy_subject_content");
        moy_subject_content_id = infoOb.optString("moy_subject_content_id");
        JSONArray audioArray = infoOb.optJSONArray("moy_subject_voice");
        // The null check sits in the loop condition, so a missing moy_subject_voice array simply
        // adds no recordings. An array of three objects adds three AudioMdl in array order.
        for (int i = 0; audioArray != null && i < audioArray.length(); i++) {
            JSONObject audioOb = audioArray.getJSONObject(i);
            AudioMdl audioMdl = new AudioMdl();
            // Each element is turned back into text so AudioMdl can parse it with its own decode.
            // An element that is not an object makes getJSONObject throw, which stops the whole
            // decode partway through.
            audioMdl.decode(audioOb.toString());
            audioList.add(audioMdl);
        }
        JSONArray joinUserArray = infoOb.optJSONArray("join_info");
        // Works the same way as the recording loop: a missing join_info array adds nothing, and
        // each object appends one JoinMdl to dataList.
        for (int i = 0; joinUserArray != null && i < joinUserArray.length(); i++) {
            JSONObject joinUserOb = joinUserArray.getJSONObject(i);
            JoinMdl joinMdl = new JoinMdl();
            joinMdl.decode(joinUserOb.toString());
            dataList.add(joinMdl);
        }
    }

    public ArrayList getAudioList() {
        return audioList;
    }

    public ArrayList getDataList() {
        return dataList;
    }

    public String getMoy_class_id() {
        return moy_class_id;
    }

    public String getMoy_subject_content() {
        return moy_subject_content;
    }

    public String getMoy_subject_content_id() {
        return moy_subject_content_id;
    }

    public void setAudioList(ArrayList audioList) {
        this.audioList = audioList;
    }

    public void setDataList(ArrayList dataList) {
        this.dataList = dataList;
    }

    public void setMoy_class_id(String moy_class_id) {
        this.moy_class_id = moy_class_id;
    }

    public void setMoy_subject_content(String moy_subject_content) {
        this.moy_subject_content = moy_subject_content;
    }

    public void setMoy_subject_content_id(String moy_subject_content_id) {
        this.moy_subject_content_id = moy_subject_content_id;
    }

}
