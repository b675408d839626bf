package com.dortato.view.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 交流对话列表adapter，单个显示item对象
 *
 */
final class ChatViewHolder {
	/**我的头像*/
	ImageView meAvatar;
	/**我的发送的消息时间*/
	TextView meTime;
	/**我的发送的消息内容*/
	TextView meText;
	/**我名字*/
	TextView meName;
	/**我的发送的图片消息*/
	ImageView meImage;
	/**我的菊花进度*/
	ProgressBar sendProgress;
	/**发送消息失败的图标*/
	TextView sendFailedView;
	/**用户头像*/
	ImageView otherAvatar;
	/**消息发送的时间*/
	TextView otherTime;
	/**用户发送的文本消息内容*/
	TextView otherText;
	/**用户发送的图片消息*/
	ImageView otherImage;
	/**我发送的声音消息image*/
	ImageView meAudioIcon;
	/**用户发送的声音消息image*/
	ImageView otherAudioIcon;
	/**用户消息的附加文本*/
	TextView otherExtra;
	/**用户名字*/
	TextView otherName;
	/**我发送的内容*/
	LinearLayout meContent;
	/**消息右边显示内容*/
	LinearLayout meContainer;
	/**消息左边显示内容*/
	LinearLayout otherContainer;
	/**用户发送的内容*/
	LinearLayout otherContent;
}
