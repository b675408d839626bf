package org.belveto.framework.controller.util.misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 资源图片工具类。
 */
public final class ImageUtil {

	/**
	 * 以省内存的方式读取资源图片，每次返回新的Bitmap。
	 * 
	 * @param resId 图片资源id
	 * @return Bitmap，读取失败时为null。
	 */
	public static Bitmap readBitmap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		try {
			return BitmapFactory.decodeResource(context.getResources(), resId, opt);
		} catch (Exception e) {
			return null;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/** 同 {@link #readBitmap(Context, int)}。 */
	public static Bitmap decodeResource(Context context, int resId) {
		return readBitmap(context, resId);
	}

	/** 同 {@link #readBitmap(Context, int)}。 */
	public static Bitmap loadBitmapResource(Context context, int resId) {
		return readBitmap(context, resId);
	}

	/** 同 {@link #readBitmap(Context, int)}。 */
	public static Bitmap loadBitmap(Context context, int resId) {
		return readBitmap(context, resId);
	}

}
