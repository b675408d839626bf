/*
 * Lists privacy settings per class, each with an icon, a name and an on/off toggle image. The
 * toggle shows on when the item's privacy value is "2" and off for any other value. Each toggle
 * carries its row position as a tag, which PrivacyToggleListener reads to flip the value in the
 * shared dataList before redrawing.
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
import com.dortato.controller.util.StringUtils;
import com.dortato.model.user.PrivacyItemMdl;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;

/**
 * 权限设置 适配器
 */
public final class PrivacyAdapter extends BaseAdapter {
	private Context ctx;
	ArrayList dataList;
	private BitmapDisplayConfig displayConfig;
	private FinalBitmap imageLoader;
	private Bitmap loadingBitmap;
	
	/**
	 * 构造函数
	 * @param ctx 上下文
	 * @param dataList 数据列表
	 */
	public PrivacyAdapter(Context ctx, ArrayList dataList) {
		this.ctx = ctx;
		// The list is kept by reference and changed in place by the toggle listener; every element
		// must be a PrivacyItemMdl.
		this.dataList = dataList;
		imageLoader = FinalBitmap.create(ctx);
		displayConfig = imageLoader.loadDefautConfig();
		// One decoded bitmap is both the loading and the failure image for every class icon.
		loadingBitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.pic_bg_default_120x150);
		displayConfig.setLoadfailBitmap(loadingBitmap);
		displayConfig.setLoadingBitmap(loadingBitmap);
	}
	
	/**
	 * 回收Bitmap
	 */
	public void recycleBitmap() {
		// The field is nulled after recycling, so repeated calls do nothing.
		if (loadingBitmap != null && !loadingBitmap.isRecycled()) {
			loadingBitmap.recycle();
			loadingBitmap = null;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is built once per inflated row and found through the view tag when the row is
		// reused.
		if (convertView == null) {
			PrivacyViewHolder holder = new PrivacyViewHolder(this);
			convertView = LayoutInflater.from(ctx).inflate(R.layout.list_item_privacy, null);
			holder.classIcon = (ImageView)convertView.findViewById(R.id.dortato_class_icon_img);
			holder.privacyToggle = (ImageView)convertView.findViewById(R.id.privacy_toggle_img);
			holder.classNameText = (TextView)convertView.findViewById(R.id.dortato_class_name_text);
			convertView.setTag(holder);
		}
		PrivacyViewHolder holder = (PrivacyViewHolder)convertView.getTag();
		holder.classNameText.setText(StringUtils.defaultIfEmpty(((PrivacyItemMdl)dataList.get(position)).getMoy_class_name(), ""));
		imageLoader.display(holder.classIcon, ((PrivacyItemMdl)dataList.get(position)).getMoy_class_img(), displayConfig);
		// Only the exact string "2" means on; calling equals on the literal also treats a null
		// value as off.
		if ("2".equals(((PrivacyItemMdl)dataList.get(position)).getPrivacy())) {
			holder.privacyToggle.setTag(position);
			holder.privacyToggle.setImageResource(R.drawable.privacy_on);
		} else {
			holder.privacyToggle.setTag(position);
			holder.privacyToggle.setImageResource(R.drawable.privacy_off);
		}
		// The position tag is set in both branches before the listener is attached, so a recycled
		// toggle always points at its current row.
		holder.privacyToggle.setOnClickListener(new PrivacyToggleListener(this));
		return convertView;
	}

}
