/*
 * Base screen whose layout comes from subclasses through getLayoutId; onCreate inflates it and
 * keeps the launching Intent's data Uri, and pressing back finishes with result code 4004.
 */
package org.belveto.framework.controller.util.imp.imgGet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * @desc 图片确认界面，布局由子类提供
 */
public abstract class ConfimActivity extends FragmentActivity
{


	
	private Uri mUri;
	
	
	
	@Override
	public void onBackPressed()
	{
		setResult(4004);
		finish();
		super.onBackPressed();
	}
	
	public abstract int getLayoutId();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		
		Intent i = getIntent();
		mUri = i.getData();
		
	}

	
}
