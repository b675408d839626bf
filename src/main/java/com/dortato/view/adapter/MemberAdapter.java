/*
 * Feeds NewMemeberItem entries to a list view, mixing group header rows with member rows that show
 * an avatar, a name and either a selection mark or a member tag. The constructor sets up one image
 * loader and display config for all rows. getView reuses rows through MemberHolder and sets every
 * visible state on each call. isEnabled keeps header rows from being selectable.
 */
package com.dortato.view.adapter;

import com.dortato.R;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.main.memeber.NewMemeberItem;

import java.util.ArrayList;
import java.util.List;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.DimensionUtil;
import org.belveto.framework.controller.util.misc.ImageUtil;

public final class MemberAdapter extends BaseAdapter {

	/**
	 * getView and isEnabled cast each element to NewMemeberItem, so any other element type fails
	 * with ClassCastException.
	 */
	private List list;
	private LayoutInflater inflater;
	private FinalBitmap bitmapLoader;
	private BitmapDisplayConfig displayConfig;
	private Bitmap placeholderBitmap;

	public MemberAdapter(List list) {
		
		this.list = list;
		
		// A null argument becomes an empty list, so getCount returns 0 instead of throwing.
		if (this.list == null) {
			this.list = new ArrayList();
		}
		this.inflater = LayoutInflater.from(MYApplication.getInstance());
		this.placeholderBitmap = ImageUtil.decodeResource(MYApplication.getInstance(), R.drawable.pic_temp);
		this.bitmapLoader = FinalBitmap.create(MYApplication.getInstance());
		this.displayConfig=bitmapLoader.loadDefautConfig();
		displayConfig.setLoadfailBitmap(placeholderBitmap);
		displayConfig.setLoadingBitmap(placeholderBitmap);
		// Avatars are requested as a 50dp square with a 25dp corner value, half the edge,
		// converted to pixels against the application context.
		displayConfig.setViewSize(DimensionUtil.dip2px(MYApplication.getInstance(), 50), DimensionUtil.dip2px(MYApplication.getInstance(), 50));
		displayConfig.setCornerPx(DimensionUtil.dip2px(MYApplication.getInstance(), 25));
	}

	/**
	 * Asks attached views to redraw after the swap. The constructor's null-to-empty substitution
	 * is not repeated here, so callers must pass a list or the next getCount throws.
	 */
	public void setList(List list) {
		this.list = list;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	public List getList() {
		return list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		NewMemeberItem item = (NewMemeberItem)list.get(position);
		MemberHolder holder = null;
		
		// Child views are looked up only for a freshly inflated row; a recycled row brings its
		// MemberHolder in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.memeber_item_layout, null);
			holder = new MemberHolder(this);
			holder.avatar = (ImageView) convertView.findViewById(R.id.SessionImage);
			holder.userNameView = (TextView) convertView.findViewById(R.id.MemberName);
			holder.groupTitle = (TextView) convertView.findViewById(R.id.GroupTitle);
			holder.userRow = (RelativeLayout) convertView.findViewById(R.id.UserRow);
			holder.checkBox = (ImageView) convertView.findViewById(R.id.CheckBox);
			holder.memberTag = (TextView) convertView.findViewById(R.id.member_tag);
			convertView.setTag(holder);
		} 
		else {
			holder = (MemberHolder) convertView.getTag();
		}
		
		// Both branches set the state because a recycled row still shows whatever the previous
		// item left on it.
		if (item.isSelected()) {
			holder.checkBox.setImageResource(R.drawable.ic_ser_select);
		}
		else {
			holder.checkBox.setImageResource(R.drawable.ic_ser_non_select);
		}
		// When the item has a member tag, the tag replaces the checkbox, so the image chosen above
		// stays hidden.
		if (item.isHasMemeber()) {
			holder.memberTag.setVisibility(View.VISIBLE);
			holder.checkBox.setVisibility(View.GONE);
		}
		else {
			holder.memberTag.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.VISIBLE);
		}
		// A group renders as a header with its first key and hides the user row. A member shows
		// its name, or the nouser string when the name is empty, and loads its avatar.
		if (item.isGroup()) {
			holder.groupTitle.setVisibility(View.VISIBLE);
			holder.groupTitle.setText(item.getFirstKey());
			holder.userRow.setVisibility(View.GONE);
		} 
		else {
			holder.userRow.setVisibility(View.VISIBLE);
			holder.userNameView.setText(StringUtils.defaultIfEmpty(item.getUserName(), MYApplication.getInstance().getString(R.string.nouser)));
			holder.groupTitle.setVisibility(View.GONE);
			bitmapLoader.display(holder.avatar, item.getUserImg(), displayConfig);
		}
		return convertView;
	}
	
	/**
	 * Returns false for group headers, so only member rows count as enabled.
	 */
	@Override
	public boolean isEnabled(int position) {
		NewMemeberItem item = (NewMemeberItem)list.get(position);
		return !item.isGroup();
	}
}
