/*
 * Shows the photos waiting for upload. They are read each time from the application's shared
 * pending list, not a copy, so the grid follows that list after notifyDataSetChanged. In upload
 * and add modes a trailing add cell follows the photos while there are fewer than 30; other modes
 * show only photos. Photo cells and the add cell are told apart by comparing the position with the
 * pending list size.
 */
package com.dortato.view.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.model.album.ImageMdl;
import com.dortato.view.activity.album.PhotoPreUploadAct;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

/**
 * 预览即将上传图片的适配器
 */
public final class PhotoPreUploadAdapter extends BaseAdapter {
	
	/** 条目的模式 */
	private int mode;
	/** Bitmap的成员变量 */
	private FinalBitmap finalBitmap;
	/** 加载Bitmap的预显示资源 */
	private Bitmap defaultBitmap;
	
	/**
	 * 构造函数
	 * @param mode 条目的模式
	 */
	public PhotoPreUploadAdapter(int mode) {
		this.mode = mode;
		this.finalBitmap = FinalBitmap.create(MYApplication.getInstance());
		this.defaultBitmap = BitmapFactory.decodeResource(MYApplication.getInstance().getResources(), R.drawable.album_default_icon);
	}
	
	@Override
	public int getCount() {
		// Example: in upload mode 29 pending photos give a count of 30, the last being the add
		// cell; with 30 pending the count stays 30 and no add cell appears.
		int size = MYApplication.getPendingItems().size();
		// 这两种模式下末尾多出一个添加按钮，最多30张
		if ((mode == PhotoPreUploadAct.MODE_UPLOAD || mode == PhotoPreUploadAct.MODE_ADD) && size < 30) {
			++size;
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		// Stays null for the add cell position, which has no model.
		Object result = null;
		int size = MYApplication.getPendingItems().size();
		if (mode == PhotoPreUploadAct.MODE_UPLOAD || mode == PhotoPreUploadAct.MODE_ADD) {
			if (position <= (size - 1)) {
				result = MYApplication.getPendingItems().get(position);
			}
		} else {
			// Other modes have no add cell, so every position maps to a pending item.
			result = MYApplication.getPendingItems().get(position);
		}
		return result;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		// Type 1 is a photo cell in upload or add mode; type 0 is the add cell and every cell in
		// other modes.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		int result = 0;
		int size = MYApplication.getPendingItems().size();
		if (mode == PhotoPreUploadAct.MODE_UPLOAD || mode == PhotoPreUploadAct.MODE_ADD) {
			if (position <= (size - 1)) {
				result = 1;
			}
		}
		return result;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoPreUploadViewHolder holder = null;
		if (convertView == null) {
			holder = new PhotoPreUploadViewHolder(this);
			convertView = LayoutInflater.from(MYApplication.getInstance()).inflate(R.layout.list_item_pre_upload_img, null);
			holder.photoView = (ImageView)convertView.findViewById(R.id.pre_upload_img_img);
			holder.container = (LinearLayout)convertView.findViewById(R.id.choose_photo_frame_layout);
			holder.label = (TextView)convertView.findViewById(R.id.choose_item_label_text);
			convertView.setTag(holder);
		} else {
			holder = (PhotoPreUploadViewHolder)convertView.getTag();
		}
		// A photo cell when the position falls inside the pending list; the same default bitmap is
		// passed as both the loading and the failure image.
		if (position < MYApplication.getPendingItems().size()) {
			finalBitmap.display(holder.photoView, ((ImageMdl)MYApplication.getPendingItems().get(position)).getPath(), defaultBitmap, defaultBitmap);
			holder.photoView.setTag(MYApplication.getPendingItems().get(position));
		} else {
			// A null tag marks the add cell, whereas photo cells carry their ImageMdl.
			holder.photoView.setTag(null);
			holder.photoView.setBackgroundResource(R.drawable.album_add_selector);
		}
		return convertView;
	}

}
