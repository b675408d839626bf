/*
 * Caches the views of one pre-upload grid cell. getView fills only photoView, whose tag holds the
 * cell's ImageMdl, or null for the add cell.
 */
package com.dortato.view.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 图片预览上传的持有者
 */
final class PhotoPreUploadViewHolder {

	/**
	 * 图片预览
	 */
	ImageView photoView;
	/**
	 * 图片预览容器
	 */
	LinearLayout container;
	/**
	 * 标签文字
	 */
	TextView label;
	
	/**
	 * 所属的适配器
	 */
	final PhotoPreUploadAdapter adapter;
	
	/**
	 * 构造函数
	 * @param adapter 所属的适配器
	 */
	PhotoPreUploadViewHolder(PhotoPreUploadAdapter adapter) {
		this.adapter = adapter;
	}
	
}
