/*
 * Shows a company member list in which group header items and member items sit in one flat list.
 * Every row layout holds both a header text and a member block; getView shows one and hides the
 * other based on isGroup, and isEnabled makes headers unclickable. Member rows show an avatar
 * loaded from the item's image address, the name with a fallback label, and region, company,
 * supply and demand parts that are hidden when their text is empty.
 */
package com.dortato.view.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.main.memeber.NewMemeberItem;

import java.util.ArrayList;
import java.util.List;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.DimensionUtil;
import org.belveto.framework.controller.util.misc.ImageUtil;

/**
 * 公司成员 适配器
 */
public final class MemberListAdapter extends BaseAdapter {
	private List items;
	private LayoutInflater inflater;
	private FinalBitmap imageLoader;
	private Bitmap placeholderBitmap;
	private BitmapDisplayConfig displayConfig;
	private String unknownLabel;
	
	/**
	 * A null list is replaced with an empty one so getCount works at once. setItems, by contrast,
	 * expects a non-null list.
	 */
	public MemberListAdapter(List items) {
		this.items = items;
		if (this.items == null) {
			this.items = new ArrayList();
		}
		inflater = LayoutInflater.from(MYApplication.getInstance());
		placeholderBitmap = ImageUtil.readBitmap(MYApplication.getInstance(), R.drawable.pic_bg_default_150x150);
		imageLoader = FinalBitmap.create(MYApplication.getInstance());
		// The label shown when a member has no name.
		unknownLabel = MYApplication.getInstance().getString(R.string.default_unknown);
		displayConfig = imageLoader.loadDefautConfig();
		displayConfig.setLoadfailBitmap(placeholderBitmap);
		displayConfig.setLoadingBitmap(placeholderBitmap);
		// Avatars are sized 50dp square with a corner value of 25dp, half the side.
		displayConfig.setViewSize(DimensionUtil.dip2px(MYApplication.getInstance(), 50), DimensionUtil.dip2px(MYApplication.getInstance(), 50));
		displayConfig.setCornerPx(DimensionUtil.dip2px(MYApplication.getInstance(), 25));
	}
	
	/**
	 * 设置数据集合
	 * @param items 数据集合
	 */
	public void setItems(List items) {
		// Replaces the list reference and redraws. The new list must be non-null, because getCount
		// calls size on it.
		this.items = items;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every element must be a NewMemeberItem.
		final NewMemeberItem item = (NewMemeberItem)items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_member, null);
			MemberViewHolder holder = new MemberViewHolder(this);
			holder.groupTitleText = (TextView)convertView.findViewById(R.id.member_group_key_text);
			holder.contentLayout = (LinearLayout)convertView.findViewById(R.id.member_content_layout);
			holder.userNameText = (TextView)convertView.findViewById(R.id.member_user_name_text);
			holder.extraText = (TextView)convertView.findViewById(R.id.member_extra_text);
			holder.regionText = (TextView)convertView.findViewById(R.id.member_region_text);
			holder.avatar = (ImageView)convertView.findViewById(R.id.member_avatar_img);
			holder.companyText = (TextView)convertView.findViewById(R.id.member_company_text);
			holder.supplyLayout = (LinearLayout)convertView.findViewById(R.id.member_supply_plate_layout);
			holder.supplyText = (TextView)convertView.findViewById(R.id.member_supply_text);
			holder.demandLayout = (LinearLayout)convertView.findViewById(R.id.member_demand_plate_layout);
			holder.demandText = (TextView)convertView.findViewById(R.id.member_demand_text);
			convertView.setTag(holder);
		}
		
		MemberViewHolder holder = (MemberViewHolder)convertView.getTag();
		// Headers and members share one layout, so each branch sets the visibility of both parts;
		// a recycled row would otherwise show parts of its previous item.
		if (item.isGroup()) {
			holder.groupTitleText.setVisibility(View.VISIBLE);
			holder.groupTitleText.setText(item.getFirstKey());
			holder.contentLayout.setVisibility(View.GONE);
		} else {
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.groupTitleText.setVisibility(View.GONE);
			// 加载头像
			imageLoader.display(holder.avatar, item.getUserImg(), displayConfig);
			// 设置用户姓名
			holder.userNameText.setText(StringUtils.defaultIfEmpty(item.getUserName(), unknownLabel));
			// 设置所在地区
			if (StringUtils.isEmpty(item.getRegion()) && StringUtils.isEmpty(item.getTotalName())) {
				// Region and total name are both empty, so the whole region line is hidden.
				holder.regionText.setVisibility(View.GONE);
			} else {
				// Example: region A with total name B gives 【A，B】, only B gives 【B】, only A gives
				// 【A】.
				if (!StringUtils.isEmpty(item.getRegion()) && !StringUtils.isEmpty(item.getTotalName())) {
					holder.regionText.setText("【" + item.getRegion() + "，" + item.getTotalName() + "】");
				} else if (StringUtils.isEmpty(item.getRegion())) {
					holder.regionText.setText("【" + item.getTotalName() + "】");
				} else {
					holder.regionText.setText("【" + item.getRegion() + "】");
				}
				holder.regionText.setVisibility(View.VISIBLE);
			}
			// 设置所在公司
			if (StringUtils.isEmpty(item.getCpyName()) && StringUtils.isEmpty(item.getCpyZwName())) {
				// Hidden when both company names are empty. Otherwise both are joined by three
				// spaces, or the one present is shown alone.
				holder.companyText.setVisibility(View.GONE);
			} else {
				holder.companyText.setVisibility(View.VISIBLE);
				if (!StringUtils.isEmpty(item.getCpyName()) && !StringUtils.isEmpty(item.getCpyZwName())) {
					holder.companyText.setText(item.getCpyName() + "   " + item.getCpyZwName());
				} else if (!StringUtils.isEmpty(item.getCpyName())) {
					holder.companyText.setText(item.getCpyName());
				} else {
					holder.companyText.setText(item.getCpyZwName());
				}
			}
			// 设置供应板块信息
			if (StringUtils.isEmpty(item.getSupplyStr())) {
				// The supply and demand blocks are hidden whole, label and text together, when
				// their string is empty.
				holder.supplyLayout.setVisibility(View.GONE);
			} else {
				holder.supplyLayout.setVisibility(View.VISIBLE);
				holder.supplyText.setText(item.getSupplyStr());
			}
			// 设置需求板块信息
			if (StringUtils.isEmpty(item.getDemandStr())) {
				holder.demandLayout.setVisibility(View.GONE);
			} else {
				holder.demandText.setText(item.getDemandStr());
				holder.demandLayout.setVisibility(View.VISIBLE);
			}
		}
		
		return convertView;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Group header rows are disabled so the list does not treat them as clickable; member rows
		// stay enabled.
		boolean result = true;
		NewMemeberItem item = (NewMemeberItem)items.get(position);
		result = !item.isGroup();
		return result;
	}

}
