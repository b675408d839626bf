/*
 * Decodes the registration response and stores the returned user id on the application's shared
 * Person, creating that Person when none is set yet.
 */
package com.dortato.model.request;

import com.dortato.controller.globle.MYApplication;
import com.dortato.model.BaseMdl;
import com.dortato.model.user.Person;

import org.belveto.framework.controller.util.imp.log.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistBackMdl extends BaseMdl {
	private String moy_userId;
	private final static String MOY_USER_ID ="moy_user_id";

	private final static String INFO ="info";
	private static final long serialVersionUID = 1L;

	@Override
	public void decode(String result) throws JSONException {
		JSONObject jsObj=new JSONObject(result);
		this.resultCode=jsObj.optInt("code");
		this.resultMsg=jsObj.optString("status_desc");
		// Failures in this block, including in the application calls, are logged and not rethrown;
		// only a malformed top-level JSON string throws out of decode.
		try {
			JSONObject infoObj = jsObj.optJSONObject(INFO);
			if(infoObj != null){
				this.moy_userId=infoObj.optString(MOY_USER_ID);
				
				// An existing Person keeps its other fields; only its user id is replaced.
				if(MYApplication.getInstance().getPerson() != null){
					MYApplication.getInstance().getPerson().setUser_id(moy_userId);
				}else{
					Person person=new Person();
					person.setUser_id(moy_userId);
					MYApplication.getInstance().setPerson(person);
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
	

}
