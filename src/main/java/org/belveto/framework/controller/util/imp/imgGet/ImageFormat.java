package org.belveto.framework.controller.util.imp.imgGet;

/**
 * @desc 图片格式
 */
public enum ImageFormat
{
	/**
	 * png
	 */
	PNG,
	/**
	 * jpeg
	 */
	JPEG;
}
