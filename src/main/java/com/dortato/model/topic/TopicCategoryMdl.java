/*
 * Parses one category entry from JSON into its id, name and class id, with each field named
 * exactly like the JSON key it mirrors, including that key's spelling.
 */
package com.dortato.model.topic;

import com.dortato.model.BaseMdl;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicCategoryMdl extends BaseMdl implements Serializable {

    private static final long serialVersionUID = -1921885476249437804L;
    private String moy_action_cate_id = "";            // 分类id
    private String moy_actiont_cate_name = "";         // 分类名称
    /**
     * Read from the key of the same name and kept as text rather than converted to a number.
     */
    private String moy_class_id = "";

    @Override
    public void decode(String response) throws JSONException {
        JSONObject cateObj = new JSONObject(response);
        moy_action_cate_id = cateObj.optString("moy_action_cate_id");
        moy_actiont_cate_name = cateObj.optString("moy_actiont_cate_name");
        moy_class_id = cateObj.optString("moy_class_id");
    }

    public String getMoy_action_cate_id() {
        return moy_action_cate_id;
    }

    public String getMoy_actiont_cate_name() {
        return moy_actiont_cate_name;
    }

    public String getMoy_class_id() {
        return moy_class_id;
    }

    public void setMoy_action_cate_id(String moy_action_cate_id) {
        this.moy_action_cate_id = moy_action_cate_id;
    }

    public void setMoy_actiont_cate_name(String moy_actiont_cate_name) {
        this.moy_actiont_cate_name = moy_actiont_cate_name;
    }

    public void setMoy_class_id(String moy_class_id) {
        this.moy_class_id = moy_class_id;
    }

}
