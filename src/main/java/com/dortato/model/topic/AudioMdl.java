/*
 * Parses one recording entry from JSON into its source path and its duration, kept both as an int
 * and as the same number in text form. index is never set by decode and is left for callers.
 */
package com.dortato.model.topic;

import com.dortato.model.BaseMdl;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioMdl extends BaseMdl implements Serializable {

    private static final long serialVersionUID = 1L;
    private String timeLong;                        // 录音时长
    private String path;                            // 录音地址
    private int index;
    private int mDuringTime;

    @Override
    public void decode(String response) throws JSONException {
        JSONObject dataObj = new JSONObject(response);
        // A missing or non-numeric duration gives 0, and timeLong then becomes "0". A value of 15
        // gives mDuringTime 15 and timeLong "15".
        mDuringTime = dataObj.optInt("moy_voice_duration", 0);
        timeLong = String.valueOf(mDuringTime);
        path = dataObj.optString("moy_voice_src");
    }

    public int getIndex() {
        return index;
    }

    public String getPath() {
        return path;
    }

    public String getTimeLong() {
        return timeLong;
    }

    public int getmDuringTime() {
        return mDuringTime;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTimeLong(String timeLong) {
        this.timeLong = timeLong;
    }

    public void setmDuringTime(int mDuringTime) {
        this.mDuringTime = mDuringTime;
    }

}
