/*
 * Fills a grid with image tiles taken from an array of drawable resource ids. Only the last tile
 * shows an action button, which opens the login screen through LoginClickListener. Each tile's
 * views are cached in an IconGridHolder kept as the view tag.
 */
package com.dortato.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.dortato.R;

/**
 * Grid带图标标签适配器
 * <p>
 * 方便GridView的数据绑定操作
 */
public final class IconGridAdapter extends BaseAdapter {
	/**
	 * Package-visible so LoginClickListener can start the login activity from this context and
	 * then finish it.
	 */
	Context mContext;
	private int[]  resIds;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 */
	public IconGridAdapter(Context context, int[] resIds) {
		this.resIds = resIds;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return resIds.length;
	}

	@Override
	public Object getItem(int position) {
		return resIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View returnView = convertView;

		// 若无可复用的旧视图，则创建新视图并初始化
		// 可有效提高视图滚动时的运行效率
		if (returnView == null) {
			IconGridHolder holder = new IconGridHolder(this);

			// 把网格项布局转换为视图
			returnView = LayoutInflater.from(mContext).inflate(R.layout.dortato_iconlabel_gridview_item, null);

			// 缓存所有需要访问的控件，方便数据变更的同时降低对性能的影响
			holder.pictureView = (ImageView) returnView.findViewById(R.id.dortato_iconlabel_gridview_iv);
			holder.actionButton = (Button) returnView.findViewById(R.id.dortato_startMoY_btn);
			// 注册登录点击监听
			holder.actionButton.setOnClickListener(new LoginClickListener(this));
			returnView.setTag(holder);
		}

		// 从视图缓存中获取布局内部的子控件
		// 省去findViewById的时间消耗，提高运行效率
		IconGridHolder holder = (IconGridHolder) returnView.getTag();

		// 填充基本数据
		holder.pictureView.setImageResource(resIds[position]);

		// A recycled tile may have been the last one before, so the button is hidden again at
		// every other position. Example: with three ids only position 2 shows the button; an empty
		// array yields no tiles.
		if (position == resIds.length - 1) {
			holder.actionButton.setVisibility(View.VISIBLE);
		} else {
			holder.actionButton.setVisibility(View.GONE);
		}
		return returnView;
	}
}
