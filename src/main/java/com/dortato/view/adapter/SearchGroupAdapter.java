/*
 * Binds SearchGroupMdl results to rows that show a group icon and a group name. The constructor
 * builds a loader and a display config whose placeholder covers both loading and failure. getView
 * inflates a row only when none is recycled, then reads the SearchGroupHolder back from the tag
 * and fills it from the item at that position.
 */
package com.dortato.view.adapter;

import com.dortato.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortato.model.search.SearchGroupMdl;

import java.util.List;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;

/**
 * 搜索群组列表适配器
 *
 */
public final class SearchGroupAdapter extends BaseAdapter {

	/**
	 * Must be non-null and hold SearchGroupMdl elements, because getCount calls size() directly
	 * and getView casts each element.
	 */
	private List dataList = null;// 数据列表
	private Context ctx;
	private FinalBitmap bitmapLoader;
	private BitmapDisplayConfig displayConfig;
	private Bitmap loadingBitmap;


	/**
	 * 构造方法
	 * @param dataList 数据列表
	 */
	public SearchGroupAdapter(Context ctx,List dataList) {
		this.ctx = ctx;
		this.dataList = dataList;
        bitmapLoader=FinalBitmap.create(ctx);
        displayConfig=bitmapLoader.loadDefautConfig();

        // No view size or corner value is set on this config, so the loader's own defaults apply
        // to group icons.
        loadingBitmap = BitmapFactory.decodeResource(ctx.getResources(),R.drawable.pic_temp2);
        displayConfig.setLoadfailBitmap(loadingBitmap);
        displayConfig.setLoadingBitmap(loadingBitmap);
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
		if(convertView == null) {
			SearchGroupHolder holder = new SearchGroupHolder(this);
			convertView = LayoutInflater.from(ctx).inflate(R.layout.group_item_3rd,null);
			holder.icon = (ImageView) convertView.findViewById(R.id.friend_head_img);
			holder.groupName = (TextView) convertView.findViewById(
					R.id.friend_chat_group_name);
			convertView.setTag(holder);
		}
		
		// The holder is read from the tag on both paths, so fresh and recycled rows are filled by
		// the same code.
		SearchGroupHolder holder = (SearchGroupHolder)convertView.getTag();
        holder.groupName.setText(((SearchGroupMdl) dataList.get(position)).getGroupName());
		bitmapLoader.display(holder.icon, (((SearchGroupMdl) dataList.get(position)).getIconPath()), displayConfig);
		return convertView;
	}
}
