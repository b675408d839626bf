/*
 * Feeds a list widget with class rows, each showing a class image loaded through FinalBitmap with
 * a shared placeholder, the class name and a member count. A row's layout is inflated once and its
 * child views are cached in a ClassListHolder stored as the view tag, so recycled rows skip the
 * lookups. setDataList swaps the backing list and asks the widget to redraw.
 */
package com.dortato.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.main.ClassInfoMdl;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.util.misc.ImageUtil;

public final class ClassListAdapter extends BaseAdapter {
	private ArrayList<ClassInfoMdl> dataList;
	private FinalBitmap				imageLoader;
	/**
	 * Decoded once in the constructor and reused as the placeholder bitmap for every row's image.
	 */
	private Bitmap					loadingBitmap;
	private Context					context;

	public ClassListAdapter(ArrayList<ClassInfoMdl> classInfo, Context context) {
		this.dataList = classInfo;
		this.context = context;
		imageLoader = FinalBitmap.create(context);
		loadingBitmap = ImageUtil.loadBitmapResource(context, R.drawable.dortato_loading);
	}

	/**
	 * Replaces the list reference without copying it; notifyDataSetChanged makes the widget call
	 * getCount and getView again against the new list.
	 */
	public void setDataList(ArrayList<ClassInfoMdl> classInfo) {
		this.dataList = classInfo;
		notifyDataSetChanged();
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
		// The id is just the position, so an id does not follow its item when the list changes
		// order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassListHolder holder = null;
		View returnView = null;
		// convertView is null only when no row is offered for reuse; then the layout is inflated
		// and the holder filled, otherwise the holder is read back from the tag.
		if (convertView == null) {
			holder = new ClassListHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.dortato_classlist_item, null);
			holder.classImage = (ImageView) convertView.findViewById(R.id.classlist_item_classiv);
			holder.badgeImage = (ImageView) convertView.findViewById(R.id.classlist_item_infoiv);
			holder.classNameText = (TextView) convertView.findViewById(R.id.classlist_item_classname_tv);
			holder.pushTitleText = (TextView) convertView.findViewById(R.id.classlist_item_pushInfo_tv);
			holder.memberCountText = (TextView) convertView.findViewById(R.id.classlist_item_membercount_tv);
			holder.extraText = (TextView) convertView.findViewById(R.id.classlist_item_extra_tv);

			convertView.setTag(holder);
		} else {
			holder = (ClassListHolder) convertView.getTag();
		}
		returnView = convertView;

		ClassInfoMdl itemObj = dataList.get(position);

		// 设置图片
		imageLoader.display(holder.classImage, itemObj.getMoy_class_img(), loadingBitmap, loadingBitmap);
		// A missing or empty class name is shown as blank text.
		holder.classNameText.setText(StringUtils.defaultIfEmpty(itemObj.getClass_name(), ""));

		holder.memberCountText.setText("成员人数:" + itemObj.getMoy_member_count());
		return returnView;
	}
}
