/*
 * Reads the stored access token and checks that it is usable. getAccessToken deserializes the
 * object saved under "access_token" through PrefsUtil.getObject. It returns null when nothing is
 * stored or reading fails. isTokenValid accepts only a non-null token whose access token and
 * secret both pass StringUtils.isEmpty, which also treats "null" text as empty.
 */
package com.dortato.controller.util;

import com.dortato.controller.globle.MYApplication;
import com.dortato.model.token.AccessTokenBean;

import org.belveto.framework.controller.util.imp.log.Logger;

public final class AccessTokenHelper {
	
	public static AccessTokenBean getAccessToken() {
		AccessTokenBean accessToken = null;
		try{
			accessToken = (AccessTokenBean) PrefsUtil.getObject(
					MYApplication.getInstance().getApplicationContext(), 
					"access_token"
			); 
		} catch(Exception e){
			Logger.logException(e);
		}			
		return accessToken;
	}
	
	public static boolean isTokenValid(AccessTokenBean accessToken) {		
		boolean isValid = accessToken != null && 
						 !StringUtils.isEmpty(accessToken.getAccess_token()) && 
						 !StringUtils.isEmpty(accessToken.getSecret());		
		if(isValid) Logger.logConsole("++ ACME ++", "access token is valid");
		return isValid;
	}
}
