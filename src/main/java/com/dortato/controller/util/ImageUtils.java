package com.dortato.controller.util;

import org.belveto.framework.controller.util.image.BitmapUtil;

/**
 * Image file helpers.
 */
public final class ImageUtils {

	/**
	 * The rotation in the file's EXIF orientation: 0, 90, 180 or 270; 0 when the tag is missing or
	 * the file can't be read.
	 */
	public static int readRotation(String path) {
		return BitmapUtil.getRotateAngle(path);
	}
}
