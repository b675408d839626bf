/*
 * Shows one icon-and-label row per label, pairing labels[i] with iconResIds[i]; each row's views
 * are cached in an IconLabelHolder stored as the row tag.
 */
package com.dortato.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortato.R;

public final class IconLabelAdapter extends BaseAdapter {

	private Context	 context;
	/**
	 * The two arrays are parallel. The count comes from labels, so iconResIds needs at least as
	 * many entries or binding throws ArrayIndexOutOfBoundsException.
	 */
	private int[]	 iconResIds;
	private String[] labels;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            目标视图上下文
	 * @param labels
	 *            标签内容
	 * @param iconResIds
	 *            图标资源IDs
	 */
	public IconLabelAdapter(Context context, String[] labels, int[] iconResIds) {
		this.context = context;
		this.labels = labels;
		this.iconResIds = iconResIds;
	}

	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the label string, not the icon id.
		return labels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconLabelHolder holder = null;
		View returnView = null;
		// Inflate and cache only when no row is offered for reuse; otherwise the holder is read
		// back from the tag.
		if (convertView == null) {
			holder = new IconLabelHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.dortato_icon_label, null);

			holder.icon = (ImageView) convertView.findViewById(R.id.dortato_icon_label_icon);
			holder.label = (TextView) convertView.findViewById(R.id.dortato_icon_label_label);

			convertView.setTag(holder);
		} else {
			holder = (IconLabelHolder) convertView.getTag();
		}
		returnView = convertView;

		holder.icon.setImageResource(iconResIds[position]);
		holder.label.setText(labels[position]);

		return returnView;
	}
}
