package com.dortato.view.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 讨论回复adapter，单个item对象
 *
 */
final class TopicViewHolder2 {
	/**用户头像*/
	ImageView avatar; 
	/**评论时间*/
	TextView dateText;
	/**用户名*/
	TextView userName;
	/**回复列表容器*/
	LinearLayout repliesContainer;
	/**评论内容*/
	TextView contentText;
}
