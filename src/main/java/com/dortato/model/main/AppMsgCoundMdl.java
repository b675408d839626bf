/*
 * Holds five per-feature message counts read from the nested info object of a JSON reply, using
 * the KEY_ constants as key names; all counts start at zero and are plain ints with setters for
 * local updates.
 */
package com.dortato.model.main;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

/**app消息数*/
public class AppMsgCoundMdl extends BaseMdl{

	private static final long serialVersionUID = 1L;
	private static final String KEY_COURSE = "course";
	private static final String KEY_SUBJECT = "subject";
	private static final String KEY_ALBUM = "album";
	private static final String KEY_ACTIVE = "activity";
	private static final String KEY_DOCUMENT = "doc";
	
	private int courseNum = 0;
	private int subjectNum = 0;
	private int photoAlbumNum = 0;
	private int activeNum = 0;
	private int docNum = 0;

	/**
	 * Counts come only from the info object; when it is absent or not an object every count keeps
	 * its previous value, e.g. a fresh model stays all zero.
	 */
	@Override
	public void decode(String json) throws JSONException {
		JSONObject jsonObj = new JSONObject(json);
		JSONObject infoObj = jsonObj.optJSONObject("info");
		if (infoObj != null) {
			// optInt gives 0 for a missing or non-numeric key, so {"info":{"course":3}} sets
			// courseNum to 3 and the other four counts to 0.
			this.courseNum = infoObj.optInt(KEY_COURSE);
			this.subjectNum = infoObj.optInt(KEY_SUBJECT);
			this.photoAlbumNum = infoObj.optInt(KEY_ALBUM);
			this.activeNum = infoObj.optInt(KEY_ACTIVE);
			this.docNum = infoObj.optInt(KEY_DOCUMENT);
		}
	}

	public int getActiveNum() {
		return activeNum;
	}

	public int getCourseNum() {
		return courseNum;
	}

	public int getDocNum() {
		return docNum;
	}

	public int getPhotoAlbumNum() {
		return photoAlbumNum;
	}

	public int getSubjectNum() {
		return subjectNum;
	}

	public void setActiveNum(int activeNum) {
		this.activeNum = activeNum;
	}

	public void setCourseNum(int courseNum) {
		this.courseNum = courseNum;
	}

	public void setDocNum(int docNum) {
		this.docNum = docNum;
	}

	public void setPhotoAlbumNum(int photoAlbumNum) {
		this.photoAlbumNum = photoAlbumNum;
	}

	public void setSubjectNum(int subjectNum) {
		this.subjectNum = subjectNum;
	}
}
