package org.belveto.framework.controller.net.bitmap;

import android.view.View;

/**
 * 图片加载结束（成功或失败）时在主线程回调。
 */
public interface BitmapCallBack {

	/**
	 * @param url 图片地址
	 * @param view 显示图片的控件
	 */
	public void loadOver(String url, View view);

}
