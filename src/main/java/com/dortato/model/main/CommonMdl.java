/*
 * A comment entry with author name, avatar, time and text, decoded from JSON only when its
 * ProgramType allows it.
 */
package com.dortato.model.main;

import com.dortato.model.BaseMdl;

import org.json.JSONException;
import org.json.JSONObject;

/**评论 */
public class CommonMdl extends BaseMdl{

	private static final long serialVersionUID = -3281998728272141911L;
	private String user_name = "";
	private String user_img = "";
	private String idatetime = "";
	private String comment_content = "";
	/**
	 * Defaults to TOPIC, so a fresh model decodes normally; setType must run before decode to
	 * change which payloads are read.
	 */
	private ProgramType type = ProgramType.TOPIC;

	@Override
	public void decode(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		// Only TOPIC and ACTIVITY copy the four keys; for any other type decode still parses the
		// text, and so still throws on malformed JSON, but leaves every field as it was.
		if (type == ProgramType.TOPIC || type == ProgramType.ACTIVITY) {
			user_name = jo.optString("user_name");
			user_img = jo.optString("user_img");
			idatetime = jo.optString("idatetime");
			comment_content = jo.optString("comment_content");
		}
	}

	public String getComment_content() {
		return comment_content;
	}
	public String getIdatetime() {
		return idatetime;
	}
	public ProgramType getType() {
		return type;
	}
	public String getUser_img() {
		return user_img;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setComment_content(String comment_content) {
		this.comment_content = comment_content;
	}
	public void setIdatetime(String idatetime) {
		this.idatetime = idatetime;
	}
	public void setType(ProgramType type) {
		this.type = type;
	}
	public void setUser_img(String user_img) {
		this.user_img = user_img;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	
}
