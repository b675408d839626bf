package org.belveto.framework.controller.net.bitmap.tsz.utils;

import android.graphics.BitmapFactory;

/**
 * 图片缩放工具。
 */
public final class ImageResizer {

	/**
	 * 按目标尺寸计算解码的采样率（2的幂），解码后宽高都不小于目标尺寸。
	 * 
	 * @param options 已经过 inJustDecodeBounds 解码的参数
	 * @param reqWidth 目标宽
	 * @param reqHeight 目标高
	 * @return inSampleSize，至少为1
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (reqWidth <= 0 || reqHeight <= 0) {
			return inSampleSize;
		}
		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

}
