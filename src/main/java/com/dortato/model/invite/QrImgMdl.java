/*
 * Holds an image path and an Android Bitmap, both null until set through the setters; decode
 * ignores its input, so JSON parsing never fills this model.
 */
package com.dortato.model.invite;

import android.graphics.Bitmap;

import com.dortato.model.BaseMdl;

public class QrImgMdl extends BaseMdl{

	private static final long serialVersionUID = 1L;
	private String imgPath;
	private Bitmap bmp;
	@Override
	public void decode(String json) {
		
	}
	public Bitmap getBmp() {
		return bmp;
	}
	public String getImgPath() {
		return imgPath;
	}
	public void setBmp(Bitmap bmp) {
		this.bmp = bmp;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
}
