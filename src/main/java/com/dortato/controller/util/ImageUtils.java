package com.dortato.controller.util;

import android.media.ExifInterface;

/**
 * Image file helpers.
 */
public final class ImageUtils {

	/**
	 * The rotation in the file's EXIF orientation: 0, 90, 180 or 270; 0 when the tag is missing or
	 * the file can't be read.
	 */
	public static int readRotation(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}
}
