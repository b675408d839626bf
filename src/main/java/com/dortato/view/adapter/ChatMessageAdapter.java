/*
 * Binds a list of ChatMdl messages to chat rows. Each message goes in the right-hand (own) or
 * left-hand (other) half of one shared row layout, and its text, image or audio content is chosen
 * by message type. getView fills a ChatViewHolder and stores the message as the tag of each
 * clickable view. onClick reads that tag back to post an image notification, play audio or open
 * the sender's profile. Audio is handed to the ChatAudioPlayHelper singleton with this adapter as
 * its ChatAudioListener, so onPlayCompleted and onPlayInterrupted restore the static bubble that
 * onClick swapped for an animation.
 */
package com.dortato.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.listener.ResultListener;
import com.dortato.controller.recoder.audio.ChatAudioListener;
import com.dortato.controller.recoder.audio.ChatAudioPlayHelper;
import com.dortato.controller.util.StringUtils;
import com.dortato.controller.util.emoji.EmojiTextHelper;
import com.dortato.model.chat.ChatMdl;
import com.dortato.model.chat.ChatMdl.CHAT_MESSAGE_TYPE;
import com.dortato.model.chat.ChatMdl.FROM_STATUS;
import com.dortato.model.chat.ChatMdl.NET_STATUS;
import com.dortato.model.main.memeber.NewMemeberItem;
import com.dortato.view.activity.user.NewUserInfoAct;

import java.util.ArrayList;

import org.belveto.framework.controller.dispatch.NotificationFacade;
import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.DimensionUtil;
import org.belveto.framework.controller.util.misc.ImageUtil;
import org.belveto.framework.model.controlMode.imp.Notification;

/**
 * 聊天对话列表adapter
 * @filename: ChatMessageAdapter.java
 */
public final class ChatMessageAdapter extends BaseAdapter implements OnClickListener, ChatAudioListener{
	/**
	 * Raw list whose entries must all be ChatMdl, because getView casts each one; the caller's
	 * list reference is kept, so later changes to it appear once the adapter is notified.
	 */
	private ArrayList dataList = null; // 对话对象列表

	/**
	 * Decoded once and used as both the loading and the failure image for every avatar.
	 */
	private Bitmap placeholderBitmap; // 头像

	/**
	 * Applies only to avatar loads, set up once in the constructor; message images call display
	 * without it and so use the loader's own defaults.
	 */
	private BitmapDisplayConfig displayConfig;
	private FinalBitmap imageLoader;

	private EmojiTextHelper emojiRenderer;

	/**
	 * Rebuilt on every getView call and given to both text views, so a recycled row always starts
	 * from wrap-content size.
	 */
	private LinearLayout.LayoutParams wrapParams;
	/**
	 * Used only to start the profile screen when an avatar is tapped.
	 */
	private Context context;
	/**
	 * Package-visible so ResendClickListener can read it; it stays null until setCallback is
	 * called, and resend taps then do nothing.
	 */
	ResultListener callback;
	
	/**
	 * 初始化
	 * @param list
	 * @param context
	 */
	public ChatMessageAdapter(ArrayList list, Context context) {
		dataList = list;
		placeholderBitmap = ImageUtil.readBitmap(MYApplication.getInstance(), R.drawable.default_avatar);

		imageLoader = FinalBitmap.create(MYApplication.getInstance());
		displayConfig = imageLoader.loadDefautConfig();
		displayConfig.setLoadfailBitmap(placeholderBitmap);
		displayConfig.setLoadingBitmap(placeholderBitmap);
		// Avatars are requested at 40dp square, with a corner setting of half the side.
		displayConfig.setViewSize(DimensionUtil.dip2px(MYApplication.getInstance(), 40),
				DimensionUtil.dip2px(MYApplication.getInstance(), 40));
		displayConfig.setCornerPx(DimensionUtil.dip2px(MYApplication.getInstance(), 20));

		emojiRenderer = new EmojiTextHelper(MYApplication.getInstance());
		this.context = context;
	}

	/**
	 * Called by the audio helper when a clip ends: puts back the static bubble on the icon that
	 * onClick animated, right-hand for own messages and left-hand for others. A null message or
	 * any other status leaves the icon unchanged.
	 */
	@Override
	public void onPlayCompleted(ChatMdl msg, ImageView imageView) {
		if (msg != null && msg.getStatus() == FROM_STATUS.ME) {
			imageView.setBackgroundResource(R.drawable.chat_image_bubble_right);
		} else if (msg != null && msg.getStatus() == FROM_STATUS.OTHER) {
			imageView.setBackgroundResource(R.drawable.chat_image_bubble_left);
		}		
	}

	/**
	 * 设置重新发送回调
	 * @param listener
	 */
	public void setCallback(ResultListener listener) {
		// The listener later receives code 0 and the failed ChatMdl from ResendClickListener.
		this.callback = listener;
	}

	/**
	 * Same restoration as onPlayCompleted, so a stopped clip does not leave the animated
	 * background on the icon.
	 */
	@Override
	public void onPlayInterrupted(ChatMdl msg, ImageView imageView) {
		if (msg != null && msg.getStatus() == FROM_STATUS.ME) {
			imageView.setBackgroundResource(R.drawable.chat_image_bubble_right);
		} else if (msg != null && msg.getStatus() == FROM_STATUS.OTHER) {
			imageView.setBackgroundResource(R.drawable.chat_image_bubble_left);
		}
	}

	/**
	 * 获取Item数目
	 * @return
	 */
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
		// The id is just the position, so ids do not stay stable when the list changes.
		return position;
	}

	/**
	 * 获取每一项view对象
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatViewHolder holder = null;
		// Views are looked up only when no recycled row is offered. Click listeners are attached
		// here once because the same adapter handles every row and reads the current message from
		// view tags.
		if (convertView == null) {
			holder = new ChatViewHolder();
			convertView = LayoutInflater.from(MYApplication.getInstance()).inflate(
					R.layout.item_chat_message, null);
			holder.meContainer = (LinearLayout) convertView
					.findViewById(R.id.me_container);
			holder.otherContainer = (LinearLayout) convertView
					.findViewById(R.id.other_container);
			holder.otherTime = (TextView) convertView
					.findViewById(R.id.other_time);
			holder.otherText = (TextView) convertView
					.findViewById(R.id.other_text);
			holder.meTime = (TextView) convertView.findViewById(R.id.me_time);
			holder.meText = (TextView) convertView.findViewById(R.id.me_text);
			holder.otherImage = (ImageView) convertView
					.findViewById(R.id.other_image);
			holder.otherAvatar = (ImageView) convertView
					.findViewById(R.id.other_avatar);
			holder.otherAudioIcon = (ImageView) convertView
					.findViewById(R.id.other_audio_icon);
			holder.otherExtra = (TextView) convertView
					.findViewById(R.id.other_extra);
			holder.otherContent = (LinearLayout) convertView
					.findViewById(R.id.other_content);
			holder.otherContent.setOnClickListener(this);
			holder.otherImage.setOnClickListener(this);
			holder.otherAvatar.setOnClickListener(this);
			holder.meImage = (ImageView) convertView.findViewById(R.id.me_image);
			holder.meAvatar = (ImageView) convertView
					.findViewById(R.id.me_avatar);
			holder.otherName = (TextView) convertView
					.findViewById(R.id.other_name);
			holder.meName = (TextView) convertView.findViewById(R.id.me_name);
			holder.sendProgress = (ProgressBar) convertView
					.findViewById(R.id.send_progress);
			holder.sendFailedView = (TextView) convertView
					.findViewById(R.id.send_failed);
			holder.meAudioIcon = (ImageView) convertView
					.findViewById(R.id.me_audio_icon);
			holder.meContent = (LinearLayout) convertView
					.findViewById(R.id.me_content);
			holder.meImage.setOnClickListener(this);
			holder.meContent.setOnClickListener(this);
			holder.meAvatar.setOnClickListener(this);
			// The holder travels with the view, so a recycled row skips all the findViewById
			// calls.
			convertView.setTag(holder);
		} else {
			holder = (ChatViewHolder) convertView.getTag();
		}

		wrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		holder.meText.setLayoutParams(wrapParams);
		holder.otherText.setLayoutParams(wrapParams);

		// Any status other than ME is drawn on the left (other) side.
		ChatMdl map = (ChatMdl) dataList.get(position);
		if (map.getStatus() == FROM_STATUS.ME) {
			holder.meContainer.setVisibility(View.VISIBLE);
			holder.otherContainer.setVisibility(View.GONE);
			imageLoader.display(holder.meAvatar, map.getUser_img(), displayConfig);
			holder.meTime.setText(StringUtils.defaultIfEmpty(
					map.getTime(), ""));
			// The timestamp text is always set, but it is shown only when getShowTime() returns
			// exactly 1.
			if (map.getShowTime() == 1) {
				holder.meTime.setVisibility(View.VISIBLE);
			} else {
				holder.meTime.setVisibility(View.GONE);
			}
			holder.meName.setText(StringUtils.defaultIfEmpty(
							map.getUser_name(), ""));
			// Tags are reset on every bind so onClick acts on the message now shown, not the one
			// the recycled row held before.
			holder.meImage.setTag(map);
			holder.meContent.setTag(map);
			holder.meAvatar.setTag(map);

			if (map.getType() == CHAT_MESSAGE_TYPE.TEXT) {
				holder.meText.setVisibility(View.VISIBLE);
				holder.meImage.setVisibility(View.GONE);
				holder.meAudioIcon.setVisibility(View.GONE);

				emojiRenderer.setEmojiText(holder.meText,
						map.getContent());
			} else if (map.getType() == CHAT_MESSAGE_TYPE.IMAGE) {
				holder.meText.setVisibility(View.GONE);
				holder.meImage.setVisibility(View.VISIBLE);
				holder.meAudioIcon.setVisibility(View.GONE);

				imageLoader.display(holder.meImage,
						map.getSmall_image());
			} else if (map.getType() == CHAT_MESSAGE_TYPE.AUDIO) {
				// Audio rows reuse the text view for the duration followed by two apostrophes: a
				// getDuring() of 12 shows 12''.
				holder.meAudioIcon.setVisibility(View.VISIBLE);
				holder.meText.setVisibility(View.VISIBLE);
				holder.meText.setText(new StringBuilder().append(map
						.getDuring()).append("''").toString());
				holder.meImage.setVisibility(View.GONE);
			}

			// Send-state indicators exist only on the own side. Loading shows the spinner, failed
			// shows the tappable failure view, and any other state hides both.
			if (map.getNet_status() == NET_STATUS.SEND_LOADING) {
				holder.sendProgress.setVisibility(View.VISIBLE);
				holder.sendFailedView.setVisibility(View.GONE);
			} else if (map.getNet_status() == NET_STATUS.SEND_FAILED) {
				holder.sendProgress.setVisibility(View.GONE);
				holder.sendFailedView.setVisibility(View.VISIBLE);
				holder.sendFailedView.setTag(map);
				// A new listener is attached on each bind; the failed message reaches it through
				// the tag set just above.
				holder.sendFailedView.setOnClickListener(new ResendClickListener(this));
			} else {
				holder.sendProgress.setVisibility(View.GONE);
				holder.sendFailedView.setVisibility(View.GONE);
			}
		} else {
			holder.meContainer.setVisibility(View.GONE);
			holder.otherContainer.setVisibility(View.VISIBLE);
			imageLoader.display(holder.otherAvatar, map.getUser_img(), displayConfig);
			holder.otherTime.setText(StringUtils.defaultIfEmpty(
					map.getTime(), ""));
			if (map.getShowTime() == 1) {
				holder.otherTime.setVisibility(View.VISIBLE);
			} else {
				holder.otherTime.setVisibility(View.GONE);
			}
			holder.otherImage.setTag(map);
			holder.otherContent.setTag(map);
			holder.otherAvatar.setTag(map);
			holder.otherName.setText(StringUtils.defaultIfEmpty(
							map.getUser_name(), ""));
			
			if (map.getType() == CHAT_MESSAGE_TYPE.TEXT) {
				holder.otherText.setVisibility(View.VISIBLE);
				holder.otherImage.setVisibility(View.GONE);
				holder.otherAudioIcon.setVisibility(View.GONE);
				holder.otherExtra.setVisibility(View.GONE);
				emojiRenderer.setEmojiText(holder.otherText,
						map.getContent());
			} else if (map.getType() == CHAT_MESSAGE_TYPE.IMAGE) {
				holder.otherText.setVisibility(View.GONE);
				holder.otherImage.setVisibility(View.VISIBLE);
				holder.otherAudioIcon.setVisibility(View.GONE);
				holder.otherExtra.setVisibility(View.GONE);

				imageLoader.display(holder.otherImage,
						map.getSmall_image());
			} else if (map.getType() == CHAT_MESSAGE_TYPE.AUDIO) {
				// As on the own side, the text view shows the audio duration next to the audio
				// icon.
				holder.otherAudioIcon.setVisibility(View.VISIBLE);
				holder.otherText.setVisibility(View.VISIBLE);
				holder.otherImage.setVisibility(View.GONE);
				holder.otherText.setText(new StringBuilder().append(
						map.getDuring()).append("''").toString());
			}
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Views are told apart by id, and every case relies on the ChatMdl tag set in getView.
		switch (v.getId()) {
		// The tapped message goes out as the notification body.
		case R.id.other_image:
		case R.id.me_image:
			// 图片查看， 发送消息到 项目公共管理类处理
			NotificationFacade.getInstance().sendNotification(
					new Notification("CMD_PROJECT_PUBLIC",
							"", 1032,
							v.getTag()));
			break;
		case R.id.me_content:
		case R.id.other_content:
			// 音频播放
			ImageView audioIcon = null;
			// The clicked view is the content layout, so the audio icon is looked up inside it.
			// Its background is switched to the side's animation resource before playback starts.
			ChatMdl map = (ChatMdl) v.getTag();
			if (R.id.me_content == v.getId()) {
				audioIcon = (ImageView) v.findViewById(R.id.me_audio_icon);
				audioIcon.setBackgroundResource(R.anim.chat_right_anim);
			} else {
				audioIcon = (ImageView) v.findViewById(R.id.other_audio_icon);
				audioIcon.setBackgroundResource(R.anim.chat_left_anim);
			}

			if (audioIcon != null) {
				// Passing this adapter and the message lets the play callbacks above restore the
				// right bubble for that message's side.
				ChatAudioPlayHelper.getInstance(MYApplication.getInstance()).play(map.getAudioPath(),
					audioIcon,
					ChatMessageAdapter.this,
					map);
			}
			break;
		case R.id.other_avatar:
		case R.id.me_avatar:
			// Copies the sender's id, name and image into a NewMemeberItem, which the profile
			// activity receives under the "data" key.
			ChatMdl mdl = (ChatMdl)v.getTag();
			Bundle bundle = new Bundle();

			Intent intent = new Intent(MYApplication.getInstance(),
					NewUserInfoAct.class);
			NewMemeberItem mdl1 = new NewMemeberItem();
			mdl1.setUserId(mdl.getUser_id());
			mdl1.setUserName(mdl.getUser_name());
			mdl1.setUserImg(mdl.getUser_img());
			bundle.putSerializable("data", mdl1);
			intent.putExtras(bundle);
			context.startActivity(intent);
			
			break;
		default:
			break;
		}
	}
}
