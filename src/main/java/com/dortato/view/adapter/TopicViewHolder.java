/*
 * Holds the views of one topic_item row so TopicListAdapter can rebind recycled rows without
 * searching the layout again. The adapter fills every field and stores the holder as the row's
 * tag.
 */
package com.dortato.view.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 话题列表Item的ViewHolder封装
 */
final class TopicViewHolder {

	TextView categoryView;//话题分类
	TextView headerView;
	TextView userNameView;
	TextView timeView;
	TextView descView;
	TextView commentCountLabel;
	TextView commentCountView;
	ImageView avatarView;
	TextView titleView;
	ImageView photoView1;//第一张图片
	ImageView photoView2;//第二张
	ImageView photoView3;
	ImageView photoView4;
	ImageView photoView5;
	ImageView photoView6;
	ImageView thumbImageView;
	LinearLayout imageContainer;
	RelativeLayout rootLayout;
	ImageView voiceIcon;
}
