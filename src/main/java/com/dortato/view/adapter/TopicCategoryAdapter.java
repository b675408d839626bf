/*
 * Supplies TopicCategoryMdl names as single-text rows. Rows are reused through
 * TopicCategoryHolder, and the padding is adjusted once when a row is inflated.
 */
package com.dortato.view.adapter;

import com.dortato.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortato.controller.globle.MYApplication;
import com.dortato.model.topic.TopicCategoryMdl;

import java.util.ArrayList;

public final class TopicCategoryAdapter extends BaseAdapter {

	/**
	 * Non-null list of TopicCategoryMdl; neither getCount nor getView checks it.
	 */
	private ArrayList dataList;

	public TopicCategoryAdapter(ArrayList dataList) {
		this.dataList = dataList;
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
	public View getView(int position, View convertView, ViewGroup arg2) {
		TopicCategoryHolder holder = null;
		
		if (convertView == null) {
			holder = new TopicCategoryHolder(this);
			convertView = LayoutInflater.from(MYApplication.getInstance()).inflate(R.layout.spanner_textview_item,null);
			
			holder.categoryName = (TextView) convertView.findViewById(R.id.category_name);
			convertView.setTag(holder);
			// Set only on inflation, so a recycled row keeps this padding without resetting it.
			// The values are pixels, and the negative ones move content 8 left and 2 up.
			convertView.setPadding(-8, -2, 0, 0);
		}
		else {
			holder = (TopicCategoryHolder) convertView.getTag();
		}
		
		TopicCategoryMdl mdl = (TopicCategoryMdl) dataList.get(position);
		holder.categoryName.setText(mdl.getMoy_actiont_cate_name());
		return convertView;
	}
}
