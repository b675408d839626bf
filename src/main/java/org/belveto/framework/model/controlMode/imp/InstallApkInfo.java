/*
 * Holds the display details of an installable package: name, package, version code and version
 * name, a size string and an icon bitmap. Most members are plain getters and setters. The icon
 * setter takes a Drawable and keeps only its Bitmap. toString joins the name, version name and
 * size with runs of spaces.
 */
package org.belveto.framework.model.controlMode.imp;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.belveto.framework.controller.util.imp.log.LogConfig;
import org.belveto.framework.controller.util.imp.log.Logger;

public class InstallApkInfo{
	private String mApkName;
	private int mVersionCode;
	private String mApkPackage;
	private String mVersionName;
	private String mSize;
	private Bitmap mIcomBmp;
	
	public String getmApkName() {
		return mApkName;
	}
	public String getmApkPackage() {
		return mApkPackage;
	}
	public Bitmap getmIcomBmp() {
		return mIcomBmp;
	}
	public String getmSize() {
		return mSize;
	}
	public int getmVersionCode() {
		return mVersionCode;
	}
	public String getmVersionName() {
		return mVersionName;
	}
	public void setmApkName(String mApkName) {
		this.mApkName = mApkName;
	}
	public void setmApkPackage(String mApkPackage) {
		this.mApkPackage = mApkPackage;
	}
	/**
	 * Only a BitmapDrawable gives a bitmap. Any other Drawable makes the cast throw, and the
	 * exception is caught, so the previous icon stays; it is logged only when
	 * LogConfig.debugEnabled is set. A null Drawable also leaves the field unchanged.
	 */
	public void setmIcomBmp(Drawable logoBmp) {
		try{
		if(logoBmp!=null){
			this.mIcomBmp = ((BitmapDrawable)logoBmp).getBitmap();
		}
		}catch(Exception e){
			if(LogConfig.debugEnabled)
				Logger.logException(e);
		}
	}
	public void setmSize(String size) {
		this.mSize = size;
	}
	public void setmVersionCode(int mVersionCode) {
		this.mVersionCode = mVersionCode;
	}
	public void setmVersionName(String mVersionName) {
		this.mVersionName = mVersionName;
	}
	
	@Override
	public String toString() {		
		// Unset fields print as null. For example, name A, version 1.0 and no size give "A  1.0
		// null".
		return new StringBuffer().append(this.mApkName).append("  ").append(this.mVersionName).append("   ").append(this.mSize).toString();
	}
}
