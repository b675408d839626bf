/*
 * Lists latest invites, each with a message body, a time, two action buttons and a layout that is
 * shown only when the invite carries a code. The caller's click listener is attached to both
 * buttons once per inflated row. Each bind puts the row's invite in both button tags so that
 * listener can read which invite was acted on.
 */
package com.dortato.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.invite.LatestInviteMdl;

import java.util.List;

public final class InviteListAdapter extends BaseAdapter {
	private List<LatestInviteMdl> items;
	private LayoutInflater		  mInflater;
	private View.OnClickListener  clickListener;

	/**
	 * The inflater comes from the context's system service, and the listener is shared by every
	 * row.
	 */
	public InviteListAdapter(List<LatestInviteMdl> items, Context context, View.OnClickListener clickListener) {
		this.items = items;
		// 获取Layout服务
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.clickListener = clickListener;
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
		InviteHolder holder = null;

		// 若无可复用的旧视图，则创建新视图并初始化
		// 可有效提高视图滚动时的运行效率
		if (convertView == null) {
			holder = new InviteHolder(this);
			convertView = mInflater.inflate(R.layout.dortato_inviter_list_item, null);

			// 缓存所有需要访问的控件，方便数据变更的同时降低对性能的影响
			holder.messageBody = (TextView) convertView.findViewById(R.id.inviter_item_body);
			holder.messageTime = (TextView) convertView.findViewById(R.id.msgTime);
			holder.actionButtonOne = (Button) convertView.findViewById(R.id.action_left_button);
			holder.actionButtonTwo = (Button) convertView.findViewById(R.id.action_right_button);
			holder.codeLayout = (LinearLayout) convertView.findViewById(R.id.invite_show_layout);

			holder.actionButtonOne.setOnClickListener(clickListener);
			holder.actionButtonTwo.setOnClickListener(clickListener);

			convertView.setTag(holder);
		}

		// Read for both new and recycled rows; for a new row it is the holder just stored above.
		holder = (InviteHolder) convertView.getTag();

		// 填充基本数据
		LatestInviteMdl itemObj = items.get(position);
		holder.messageBody.setText(itemObj.getMsgBody());
		holder.messageTime.setText(itemObj.getMsgTime());

		// Tags are rewritten on each bind so a recycled row's buttons never point at the invite
		// they showed before.
		holder.actionButtonOne.setTag(itemObj);
		holder.actionButtonTwo.setTag(itemObj);
		// Visibility is set in both branches because a recycled row may still have the layout
		// visible; when StringUtils.isEmpty reports the code empty, the layout is hidden.
		if (StringUtils.isEmpty(itemObj.getCode())) {
			holder.codeLayout.setVisibility(View.GONE);
		} else {
			holder.codeLayout.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
