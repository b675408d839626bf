/*
 * Keeps a list of ImageMdl photos and serves it to an Android list or grid view through one
 * adapter, built when first asked for. The adapter reads the outer dataList on each call, so add,
 * addAll and setDataList show up in the next getCount or getView. Each row shows the photo's 120
 * thumbnail, loaded through the FinalBitmap field with a default bitmap, plus a mark when the
 * photo is selected.
 */
package com.dortato.model.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.model.BaseMdl;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;

/**
 * 相册
 */
public class PhotoListMdl extends BaseMdl {

	private static final long serialVersionUID = -7669402290449961635L;

	ArrayList dataList = new ArrayList();
	private BaseAdapter daAdapter;
	private String key;

	/**
	 * Both are built when the object is constructed, so the application instance must already
	 * exist; the default bitmap is decoded once per list, not once per row.
	 */
	FinalBitmap finalBitmap = FinalBitmap.create(MYApplication.getInstance());
	Bitmap defaultBitmap = BitmapFactory.decodeResource(MYApplication.getInstance().getResources(), R.drawable.default_item);

	/**
	 * Recreates the list if setDataList left it null.
	 */
	public void add(ImageMdl item) {
		if (dataList == null)
			dataList = new ArrayList();
		dataList.add(item);
	}

	public void addAll(ArrayList al) {
		if (dataList == null)
			dataList = new ArrayList();
		dataList.addAll(al);
	}

	@Override
	public void decode(String json) {
		return;
	}

	/**
	 * Builds the adapter on the first call only; later calls return that same adapter.
	 */
	public BaseAdapter getDaAdapter(Context context, FinalBitmap finalBitmap,
			BitmapDisplayConfig bitmapConfig) {
		if (daAdapter == null)
			this.daAdapter = new MyAdapter(this, context, finalBitmap, bitmapConfig);

		return daAdapter;
	}

	public ArrayList<ImageMdl> getDataList() {
		return dataList;
	}

	public String getKey() {
		return key;
	}

	public void setDaAdapter(BaseAdapter daAdapter) {
		this.daAdapter = daAdapter;
	}

	public void setDataList(ArrayList dataList) {
		this.dataList = dataList;
	}

	public void setKey(String key) {
		this.key = key;
	}

	class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(PhotoListMdl originMdl, Context context, FinalBitmap finalBitmap,
				BitmapDisplayConfig bitmapConfig) {
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates and wires a row only when no recycled view is passed in; the Holder stored
			// as the view's tag saves the findViewById lookups on reuse.
			if (convertView == null) {
				// 导入布局并赋值给convertview
				convertView = mInflater.inflate(R.layout.camera_item, null);
				Holder holder = new Holder();
				// 初始化组件
				holder.selectFlag = (ImageView) convertView.findViewById(R.id.isSelect);
				holder.iView = (ImageView) convertView.findViewById(R.id.iView);
				convertView.setTag(holder);
			}

			Holder holder = (Holder) convertView.getTag();
			finalBitmap.display(holder.iView, ((ImageMdl) dataList.get(position)).getPhotoPath120(), defaultBitmap, defaultBitmap);
			// Visibility is set in both branches because a recycled row still carries the previous
			// photo's state.
			if (((ImageMdl) dataList.get(position)).isSelected()) {
				holder.selectFlag.setVisibility(View.VISIBLE);
			} else {
				holder.selectFlag.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	class Holder {
		ImageView iView;
		ImageView selectFlag;
	}
}
