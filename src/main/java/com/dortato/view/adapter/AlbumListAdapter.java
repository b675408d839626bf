/*
 * Backs a list of album rows, each with a rounded 48 dp thumbnail loaded through FinalBitmap, a
 * title made of category name plus photo count, the user name, and a checkbox icon. At most one
 * row is checked: selectedIndex holds its position, or -1 for none. setSelectedIndex and
 * clearSelection change it and call notifyDataSetChanged so getView redraws every checkbox.
 * getView also writes the row position and meditorName into each AlbumItemMdl it binds, so code
 * reading the model later sees those values.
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
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.BaseMdl;
import com.dortato.model.album.AlbumItemMdl;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.DimensionUtil;
import org.belveto.framework.controller.util.misc.ImageUtil;

public final class AlbumListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private FinalBitmap bmpLoader;
	private ArrayList dataList;
	private BitmapDisplayConfig displayCfg;
	/**
	 * Position of the checked row; -1 means no row is checked, which is the value the constructor
	 * and clearSelection set.
	 */
	private int selectedIndex;
	private String meditorName;
	private Bitmap defaultBitmap;

	public AlbumListAdapter(Context context, ArrayList dataList,
			String meditorName) {
		this.selectedIndex = -1;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.dataList = dataList;
		this.meditorName = meditorName;
		this.bmpLoader = FinalBitmap.create(context);
		this.displayCfg = bmpLoader.loadDefautConfig();
		this.defaultBitmap = ImageUtil.readBitmap(context, R.drawable.default_bitmap);
		// Every thumbnail is scaled to 48x48 dp with 5 dp corners, and the same default bitmap
		// stands in both while loading and when loading fails.
		displayCfg.setViewSize(DimensionUtil.dip2px(context, 48),
				DimensionUtil.dip2px(context, 48));
		displayCfg.setCornerPx(DimensionUtil.dip2px(context, 5));
		displayCfg.setLoadfailBitmap(defaultBitmap);
		displayCfg.setLoadingBitmap(defaultBitmap);

		// A null list is replaced by an empty one so getCount returns 0 instead of failing.
		if (dataList == null) {
			this.dataList = new ArrayList();
		}
	}

	public final void clearSelection() {
		this.selectedIndex = -1;
		this.notifyDataSetChanged();
	}

	public final int getCount() {
		return this.dataList.size();
	}

	public final Object getItem(int position) {

		// An index past the end falls back to the first item, e.g. size 3 and position 5 return
		// item 0; with an empty list the fallback get(0) throws IndexOutOfBoundsException.
		if (position <= this.dataList.size() - 1) {
			return (BaseMdl) this.dataList.get(position);
		} else {
			return (BaseMdl) this.dataList.get(0);
		}
	}

	public final long getItemId(int position) {

		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		AlbumViewHolder2 holder = null;
		// Child views are found and cached only for a newly inflated row; in both cases the holder
		// is then read back from the row's tag below.
		if (convertView == null) {
			holder = new AlbumViewHolder2(this);
			convertView = mInflater.inflate(R.layout.list_item_album, null);
			holder.thumbImage = (ImageView) convertView
					.findViewById(R.id.iv_thumb);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.subtitleText = (TextView) convertView
					.findViewById(R.id.tv_subtitle);
			holder.stateImage = (ImageView) convertView
					.findViewById(R.id.iv_state);
			convertView.setTag(holder);
		}
		AlbumItemMdl d = (AlbumItemMdl) this.dataList.get(position);
		// The model is updated on each bind, so its index matches the position it was last drawn
		// at.
		d.setIndex(position);
		d.setMeditorName(meditorName);
		holder = (AlbumViewHolder2) convertView.getTag();

		bmpLoader.display(holder.thumbImage, d.getMoy_photo_path_120_120(),
				displayCfg);

		// Builds e.g. "Trip(12)" from name "Trip" and count "12"; the count goes through
		// StringUtils.parseInt with 0 as its fallback argument.
		holder.titleText.setText(new StringBuilder(String.valueOf(
				d.getMoy_photo_cate_name()))
				.append("(").append(
						StringUtils.parseInt(d.getMoy_photo_cate_cnt(), 0))
				.append(")").toString());

		// An empty user name is replaced by the name_null string resource.
		holder.subtitleText.setText(StringUtils.defaultIfEmpty(
				d.getMoy_user_name(), MYApplication.getInstance().getString(R.string.name_null)));
		// Checkbox state is set on every bind, not only on inflate, because a recycled row still
		// shows the previous row's icon.
		if (selectedIndex == position) {
			holder.stateImage.setImageResource(R.drawable.ico_checkbox_checked);
		} else {
			holder.stateImage
					.setImageResource(R.drawable.ico_checkbox_uncheckd);
		}
		return convertView;
	}

	public final int getSelectedIndex() {
		return this.selectedIndex;
	}

	public final void setSelectedIndex(int position) {
		this.selectedIndex = position;
		this.notifyDataSetChanged();
	}
}
