package org.belveto.framework.controller.net.bitmap.tsz.bitmap.core;

import android.graphics.Bitmap;

/**
 * 图片显示配置：目标尺寸、圆角、加载中及加载失败时显示的图片。
 */
public final class BitmapDisplayConfig {

	/** 目标宽，0表示不裁剪 */
	private int viewWidth;
	/** 目标高，0表示不裁剪 */
	private int viewHeight;
	/** 圆角半径（像素），为边长一半时显示为圆形 */
	private int cornerPx;
	private Bitmap loadingBitmap;
	private Bitmap loadfailBitmap;

	public BitmapDisplayConfig() {
	}

	/**
	 * 复制一份配置。
	 */
	public BitmapDisplayConfig(BitmapDisplayConfig other) {
		viewWidth = other.viewWidth;
		viewHeight = other.viewHeight;
		cornerPx = other.cornerPx;
		loadingBitmap = other.loadingBitmap;
		loadfailBitmap = other.loadfailBitmap;
	}

	public void setViewSize(int width, int height) {
		viewWidth = width;
		viewHeight = height;
	}

	public int getViewWidth() {
		return viewWidth;
	}

	public int getViewHeight() {
		return viewHeight;
	}

	public void setCornerPx(int cornerPx) {
		this.cornerPx = cornerPx;
	}

	public int getCornerPx() {
		return cornerPx;
	}

	public void setLoadingBitmap(Bitmap loadingBitmap) {
		this.loadingBitmap = loadingBitmap;
	}

	public Bitmap getLoadingBitmap() {
		return loadingBitmap;
	}

	public void setLoadfailBitmap(Bitmap loadfailBitmap) {
		this.loadfailBitmap = loadfailBitmap;
	}

	public Bitmap getLoadfailBitmap() {
		return loadfailBitmap;
	}

}
