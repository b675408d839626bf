/*
 * Feeds class rows that show a class image, a scrolling class name, a member count, the latest
 * push title with a type icon and emoji rendering, and an unread counter. Views are cached in a
 * MarqueeClassHolder set as the row tag, and every optional part is shown or hidden on each bind
 * because rows are recycled. The image loader, the placeholder bitmap and the emoji helper are
 * created once in the constructor and shared by all rows.
 */
package com.dortato.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.StringUtils;
import com.dortato.controller.util.emoji.EmojiTextHelper;
import com.dortato.model.main.ClassInfoMdl;
import com.dortato.view.widget.ui.MarqueeTView;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.util.misc.ImageUtil;

public final class MarqueeClassAdapter extends BaseAdapter {
	private ArrayList<ClassInfoMdl> dataList;
	private FinalBitmap				imageLoader;
	private Bitmap					loadingBitmap;
	private Context					context;
	/**
	 * Built from the application instance rather than the passed context, and used only to render
	 * push titles.
	 */
	private EmojiTextHelper marqueeHelper;

	public MarqueeClassAdapter(ArrayList<ClassInfoMdl> classInfo, Context context) {
		this.dataList = classInfo;
		this.context = context;
		imageLoader = FinalBitmap.create(context);
		loadingBitmap = ImageUtil.loadBitmapResource(context, R.drawable.dortato_loading);
		marqueeHelper = new EmojiTextHelper(MYApplication.getInstance());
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
		MarqueeClassHolder holder = null;
		View returnView = null;
		if (convertView == null) {
			holder = new MarqueeClassHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.dortato_marqueeclasslist_item, null);
			holder.classImage = (ImageView) convertView.findViewById(R.id.classlist_item_classiv);
			holder.badgeImage = (ImageView) convertView.findViewById(R.id.classlist_item_infoiv);
			holder.marqueeText = (MarqueeTView) convertView.findViewById(R.id.classlist_item_classname_tv);
			holder.pushTitleText = (TextView) convertView.findViewById(R.id.classlist_item_pushInfo_tv);
			holder.memberCountText = (TextView) convertView.findViewById(R.id.classlist_item_membercount_tv);
			holder.unreadText = (TextView) convertView.findViewById(R.id.classlist_item_extra_tv);
			convertView.setTag(holder);
		} else {
			holder = (MarqueeClassHolder) convertView.getTag();
		}
		returnView = convertView;

		ClassInfoMdl itemObj = dataList.get(position);

		// 设置图片
		imageLoader.display(holder.classImage, itemObj.getMoy_class_img(), loadingBitmap, loadingBitmap);
		// A missing or empty class name shows as blank text.
		holder.marqueeText.setText(StringUtils.defaultIfEmpty(itemObj.getClass_name(), ""));

		// 班级id为2711397704320857的隐藏掉成员人数控件
		if (itemObj.getClass_id().equals("2711397704320857")) {
			holder.memberCountText.setVisibility(View.GONE);
		} else {
			holder.memberCountText.setVisibility(View.VISIBLE);
			holder.memberCountText.setText("成员人数:" + itemObj.getMoy_member_count());
		}
		
		// A null or empty title hides the whole push line; otherwise the line is shown with an
		// icon chosen by push type.
		if (itemObj.getPush_message_title() == null || itemObj.getPush_message_title().equals("")) {
			holder.pushTitleText.setVisibility(View.GONE);
		} else {
			holder.pushTitleText.setVisibility(View.VISIBLE);
			// Each of the codes 230, 130, 240 and 220 sets its own left drawable. The literal
			// comes first in each comparison, so a null push type falls through to the else
			// branch.
			if("230".equals(itemObj.getPushType())){
				holder.pushTitleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_push_voice , 0, 0, 0);	
			}else if("130".equals(itemObj.getPushType())){
				holder.pushTitleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_push_activity , 0, 0, 0);
			}else if("240".equals(itemObj.getPushType())){
				holder.pushTitleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_push_anouncement , 0, 0, 0);
			}else if("220".equals(itemObj.getPushType())){
				holder.pushTitleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_push_picture , 0, 0, 0);
			}else{
				// Clears any left icon a recycled row still carries when the type is unknown or
				// null.
				holder.pushTitleText.setCompoundDrawablesWithIntrinsicBounds(0 , 0, 0, 0);
			}
			
			marqueeHelper.setEmojiText(holder.pushTitleText, StringUtils.defaultIfEmpty(itemObj.getPush_message_title(), ""));
		}

		// Counts of zero or below hide the badge, and positive counts are shown as text; for
		// example, 3 becomes "3".
		if (itemObj.getUnreadNum() <= 0) {
			holder.unreadText.setVisibility(View.GONE);
		} else {
			holder.unreadText.setVisibility(View.VISIBLE);
			holder.unreadText.setText(itemObj.getUnreadNum() + "");
		}
		return returnView;
	}
}
