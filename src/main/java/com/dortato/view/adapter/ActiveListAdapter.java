/*
 * Binds ActiveItemMdl entries to actives_item rows: title, status label, counts, location,
 * teacher, start time and a rounded avatar. The constructor reads the two status strings and
 * prepares one placeholder bitmap and one display config that every row's avatar load shares.
 * getView fills rows through a holder cached in each view's tag. recyclePlaceholder frees the
 * shared placeholder and belongs after the list stops drawing.
 */
package com.dortato.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.actives.ActiveItemMdl;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.DimensionUtil;

public final class ActiveListAdapter extends BaseAdapter {

	/**
	 * Held by reference, so changes to the caller's list appear after notifyDataSetChanged. Every
	 * element must be an ActiveItemMdl for the cast in getView.
	 */
	private ArrayList dataList;
	private LayoutInflater mInflater;
	private FinalBitmap bitmapLoader;
	/**
	 * Status texts compared with each item's trimmed time_rest: a match on the highlight text gets
	 * the orange label, and a match on the hidden text hides it.
	 */
	private String restTextHidden = "";
	private String restTextHighlight = "";
	private Bitmap placeholderBitmap;
	private BitmapDisplayConfig displayConfig;

	public ActiveListAdapter(ArrayList dataList, Context context) {

		this.dataList = dataList;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		bitmapLoader = FinalBitmap.create(context);
		restTextHighlight = context.getResources().getString(
				R.string.actives_item_rest_time_text_highlight);
		restTextHidden = context.getResources().getString(
				R.string.actives_item_rest_time_text_hide);
		placeholderBitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.default_avatar_small);
		displayConfig = bitmapLoader.loadDefautConfig();
		// Avatars are decoded at 28dp square with a 14dp corner, half the side. The same
		// placeholder shows while loading and on failure.
		displayConfig.setViewSize(DimensionUtil.dip2px(context, 28),
				DimensionUtil.dip2px(context, 28));
		displayConfig.setCornerPx(DimensionUtil.dip2px(context, 14));
		displayConfig.setLoadfailBitmap(placeholderBitmap);
		displayConfig.setLoadingBitmap(placeholderBitmap);
	}

	/**
	 * 释放bitmap
	 */
	public final void recyclePlaceholder() {
		// Call only once rows no longer draw, since displayConfig still refers to this bitmap as
		// its loading and failure image. The null check makes repeated calls do nothing.
		if (placeholderBitmap != null && !placeholderBitmap.isRecycled()) {
			placeholderBitmap.recycle();
			placeholderBitmap = null;
		}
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
		// The row id is the position, so ids do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ListItemHolder viewHolder;
		// A new row looks its views up once and stores them in the tag; a recycled row reuses that
		// holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.actives_item, null);
			viewHolder = new ListItemHolder(this);
			viewHolder.avatarView = (ImageView) convertView
					.findViewById(R.id.photo_view);
			viewHolder.avatarView.setBackgroundResource(R.drawable.avator_oval_border);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.title_view);
			viewHolder.restTimeView = (TextView) convertView
					.findViewById(R.id.times_textView);
			viewHolder.joinCountView = (TextView) convertView
					.findViewById(R.id.num_likes_view);
			viewHolder.commentCountView = (TextView) convertView
					.findViewById(R.id.num_comments_view);
			viewHolder.addressView = (TextView) convertView
					.findViewById(R.id.address_view);
			viewHolder.teacherView = (TextView) convertView
					.findViewById(R.id.active_teacher_name_tv);
			viewHolder.viewCountView = (TextView) convertView
					.findViewById(R.id.num_views_view);
			viewHolder.startTimeView = (TextView) convertView
					.findViewById(R.id.active_begin_time_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ListItemHolder) convertView.getTag();
		}

		ActiveItemMdl item = (ActiveItemMdl) dataList.get(position);

		viewHolder.titleView.setText(item.getMoy_activity_title());

		// 设置Textview 背景色
		if (StringUtils.isEmpty(item.getTime_rest())) {
			viewHolder.restTimeView.setVisibility(View.GONE);
		} else {
			// time_rest is matched after trimming but shown as given, so surrounding spaces don't
			// change which style applies. Each branch sets visibility explicitly because a
			// recycled row may still carry the state of its previous item.
			String trimedTimeRest = item.getTime_rest();
			if (restTextHighlight.equals(trimedTimeRest.trim())) {
				// 活动进行中 背景为橙色
				viewHolder.restTimeView.setBackgroundColor(0xFFF47610);
				viewHolder.restTimeView.setText(trimedTimeRest);
				viewHolder.restTimeView.setVisibility(View.VISIBLE);
			} else if (trimedTimeRest.trim().equals(restTextHidden)) {
				viewHolder.restTimeView.setVisibility(View.GONE);
			} else {
				// 其余的将状态设置成蓝色
				viewHolder.restTimeView.setBackgroundColor(0xFF0E6AD0);
				viewHolder.restTimeView.setText(trimedTimeRest);
				viewHolder.restTimeView.setVisibility(View.VISIBLE);
			}
		}

		// 设置参与数、评论数、地址和老师的内容
		viewHolder.joinCountView.setText(String.valueOf(StringUtils.parseInt(
				item.getMoy_activity_join_count(), 0)));
		// Counts go through StringUtils.parseInt with 0 as the fallback argument.
		viewHolder.commentCountView.setText(String.valueOf(StringUtils.parseInt(
				item.getMoy_activity_com_count(), 0)));

		// Location, teacher and start time each put a fixed label before the item value, or before
		// the "unknown" resource when that value is empty.
		viewHolder.addressView.setText(new StringBuilder().append(MYApplication
				.getInstance().getString(R.string.active_item_loc))
				.append(StringUtils.defaultIfEmpty(
						item.getMoy_activity_regiondetail(), MYApplication
								.getInstance().getString(R.string.unkown)))
				.toString());

		viewHolder.teacherView.setText(new StringBuilder().append(MYApplication
				.getInstance().getString(R.string.active_item_teacher))
				.append(StringUtils.defaultIfEmpty(item.getMoy_user_name(),
						MYApplication.getInstance().getString(R.string.unkown)))
				.toString());

		// 时间
		viewHolder.startTimeView.setText(new StringBuilder().append(MYApplication
				.getInstance().getString(R.string.active_item_begin_time))
				.append(StringUtils.defaultIfEmpty(
						item.getMoy_activity_starttime(), MYApplication
								.getInstance().getString(R.string.unkown)))
				.toString());

		viewHolder.viewCountView.setText(String.valueOf(StringUtils.parseInt(
				item.getMoy_activity_view_count(), 0)));

		// Loads the small avatar URL with the shared config, so the placeholder shows until the
		// image arrives or if it fails.
		bitmapLoader.display(viewHolder.avatarView,
				item.getMoy_user_img_small(), displayConfig);
		return convertView;
	}

}
