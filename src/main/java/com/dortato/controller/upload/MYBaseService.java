/*
 * Base service that overrides the full-screen methods as no-ops and makes init return 0, leaving
 * subclasses to implement the rest.
 */
package com.dortato.controller.upload;

import android.content.Intent;

import org.belveto.framework.view.BaseService;

public abstract class MYBaseService extends BaseService {

	@Override
	public void setFullScreen() {
		
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public int init(Intent intent) {
		return 0;
	}

	@Override
	public void quitFullScreen() {
		
	}

}
