/*
 * Feeds the rows of MorePopupWindow's menu list: each row shows a label from labels plus an icon,
 * filled according to the list type (18, 19 or 20). Row views are inflated once and reused through
 * an ItemHolder kept in the view tag. Type 18 loads icons from the popup's items URLs with its
 * finalBitmap and default avatar, and type 19 can add a badge with the popup's badgeCount.
 * updateData swaps the arrays but does not call notifyDataSetChanged itself.
 */
package com.dortato.view.widget.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortato.R;

import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.DimensionUtil;

/**
 * 更多界面列表适配器.
 *
 */
public final class MenuAdapter extends BaseAdapter {
	
	final MorePopupWindow popup;
	
	/**
	 * List type code, matching MorePopupWindow's types; it selects the icon branch in getView.
	 */
	private int type = 0;
	// 标签
	private String[] labels;
	// 图标
	private int[] icons;
	// 角标显示
	private boolean[] badgeVisible;

	public MenuAdapter(MorePopupWindow popup, String[] labels, int[] icons, int listType, boolean[] badgeVisible) {
		this.popup = popup;
		this.labels = labels;
		this.type = listType;
		this.icons = icons;
		this.badgeVisible = badgeVisible;
	}
	
	public final void updateData(String[] labels, int[] icons, boolean[] badgeVisible) {
		this.labels = labels;
		// updateData always switches to type 18, the row layout that MorePopupWindow.refreshItems
		// rebuilds.
		this.type = 18;
		this.icons = icons;
		this.badgeVisible = badgeVisible;
	}

	@Override
	public final int getCount() {
		// The row count comes from labels alone, so icons, badgeVisible and, for type 18, the
		// popup's items must be at least as long.
		return labels.length;
	}

	@Override
	public final Object getItem(int position) {
		return labels[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		// A new row inflates the item layout and caches its child views in an ItemHolder tag, so
		// recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ItemHolder(this);
			convertView = LayoutInflater.from(popup.activity).inflate(R.layout.view_more_popwindow_item, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.view_more_popwindow_item_icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.view_more_popwindow_item_name);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.view_more_popwindow_item_subtitle_view);
			holder.rootView = convertView.findViewById(R.id.view_more_popwindow_item_root_view);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		holder.titleView.setText(labels[position]);
		holder.titleView.setTag(labels[position]);
		
		switch(this.type){
		case 18:
			// A non-empty URL in popup.items loads a remote image, with the default avatar as both
			// the loading and the failure bitmap. An empty string falls through to case 20 and
			// shows the local icon instead.
			if(!popup.items[position].equals("")) {
				holder.iconView.setBackgroundResource(R.drawable.user_panel_list_head_bg);
				BitmapDisplayConfig config = popup.finalBitmap.loadDefautConfig();
				config.setLoadfailBitmap(popup.defaultAvatar);
				config.setLoadingBitmap(popup.defaultAvatar);
				// 设置宽和高
				int cornerPx = DimensionUtil.dip2px(popup.activity, 17);
				// A 17dp corner radius on a 34dp square view rounds the image into a circle.
				config.setViewSize(DimensionUtil.dip2px(popup.activity, 34), DimensionUtil.dip2px(popup.activity, 34));
				config.setCornerPx(cornerPx);
				popup.finalBitmap.display(holder.iconView, popup.items[position], config);
				break;
			}
			// 没有图片地址时显示本地图标
		case 20:
			holder.iconView.setImageResource(this.icons[position]);
			break;
		case 19:
			holder.iconView.setImageResource(this.icons[position]);
			// Only rows flagged in badgeVisible show badgeCount in the subtitle. Other rows hide
			// it, which also clears a badge left on a recycled row.
			if(this.badgeVisible[position]){
				holder.subtitleView.setVisibility(View.VISIBLE);
				holder.subtitleView.setText(new StringBuilder(String.valueOf(popup.badgeCount)).toString());
			} else {
				holder.subtitleView.setVisibility(View.GONE);
			}
			break;
		}
		return convertView;
	}
	
}
