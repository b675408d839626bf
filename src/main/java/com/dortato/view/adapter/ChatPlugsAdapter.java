/*
 * Shows chat plugin entries as an icon and a name, and reports icon clicks to one ResultListener
 * with the clicked entry's model. Each icon carries its current ChatPlugsMdl as a tag, refreshed
 * on every bind. This lets the single click handler tell which entry was hit even after views are
 * recycled.
 */
package com.dortato.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.listener.ResultListener;
import com.dortato.model.chat.ChatPlugsMdl;

import java.util.ArrayList;

/**
 * 聊天插件 适配器
 */
public final class ChatPlugsAdapter extends BaseAdapter implements View.OnClickListener {
	private ArrayList dataList;
	private ResultListener clickListener;
	
	/**
	 * 实例化一个适配器
	 * @param dataList 数据列表
	 */
	public ChatPlugsAdapter(ArrayList dataList) {
		// The list is kept by reference, and every element must be a ChatPlugsMdl.
		this.dataList = dataList;
	}
	
	/**
	 * 设置单击监听器
	 * @param listener 单击监听器
	 */
	public void setClickListener(ResultListener listener) {
		// May be null; clicks are then ignored.
		this.clickListener = listener;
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
		PlugsViewHolder holder = null;
		if (convertView == null) {
			holder = new PlugsViewHolder(this);
			convertView = LayoutInflater.from(MYApplication.getInstance()).inflate(R.layout.list_item_chat_plugs, null);
			holder.iconView = (ImageView)convertView.findViewById(R.id.chat_plugs_icon_img);
			holder.nameText = (TextView)convertView.findViewById(R.id.chat_plugs_name_text);
			// The adapter itself is the click listener, attached once per inflated row rather than
			// on every bind.
			holder.iconView.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (PlugsViewHolder)convertView.getTag();
		}
		ChatPlugsMdl mdl = (ChatPlugsMdl)dataList.get(position);
		// The tag is reset on every bind, so a recycled icon reports the entry it now shows, not
		// the one it was created for.
		holder.iconView.setTag(mdl);
		holder.iconView.setImageResource(mdl.getResId());
		holder.nameText.setText(mdl.getPlugsName());
		return convertView;
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			// The result code is always -1, and the payload is the ChatPlugsMdl tagged in getView.
			clickListener.onResult(-1, v.getTag());
		}
	}

}
