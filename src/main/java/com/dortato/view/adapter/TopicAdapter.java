/*
 * Renders TopicMdl entries as feed rows. Each row has a category badge, a comment count, a title,
 * HTML content, a shortened update time, the author's name and avatar, a voice marker, and a grid
 * of up to six comment images. The constructor prepares the author avatar config. getView reuses
 * rows through TopicHolder and sets visibility on both sides of each condition, because recycled
 * rows keep the state of the item they last showed. A second, smaller config is built on each call
 * for a row that has comment images.
 */
package com.dortato.view.adapter;

import com.dortato.R;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.HtmlImageGetter;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.main.TopicMdl;

import java.util.ArrayList;
import java.util.List;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.DimensionUtil;

public final class TopicAdapter extends BaseAdapter {

	/**
	 * Expected to be non-null and to hold TopicMdl elements; getCount and getView use it without
	 * checks.
	 */
	private ArrayList dataList = null;
	private FinalBitmap bitmapLoader;
	/**
	 * Serves as both the loading and the failure image, for the avatar config and for every
	 * per-call comment-image config.
	 */
	private Bitmap placeholderBitmap;
	private BitmapDisplayConfig displayConfig;

	public TopicAdapter(ArrayList dataList) {
		this.dataList = dataList;
		this.bitmapLoader = FinalBitmap.create(MYApplication.getInstance());
		this.placeholderBitmap = BitmapFactory.decodeResource(MYApplication.getInstance().getResources(), R.drawable.pic_temp3);
		this.displayConfig=bitmapLoader.loadDefautConfig();
		// Author avatars load as a 48dp square with a 24dp corner value, half the edge.
		displayConfig.setViewSize(DimensionUtil.dip2px(MYApplication.getInstance(), 48), DimensionUtil.dip2px(MYApplication.getInstance(), 48));
		displayConfig.setCornerPx(DimensionUtil.dip2px(MYApplication.getInstance(), 24));
		displayConfig.setLoadfailBitmap(placeholderBitmap);
		displayConfig.setLoadingBitmap(placeholderBitmap);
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
		// Ids are plain positions, so an item's id changes when the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		TopicHolder holder = null;
		
		// All twenty child views are looked up once, when a row is inflated; later calls read them
		// back from the tag.
		if (convertView == null) {
			holder = new TopicHolder(this);
			convertView = LayoutInflater.from(MYApplication.getInstance()).inflate(R.layout.topic_item, null);
			
			holder.indexView = (TextView) convertView.findViewById(R.id.item_index);
			holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
			holder.contentView = (TextView) convertView.findViewById(R.id.item_content);
			holder.image1 = (ImageView) convertView.findViewById(R.id.item_image1);
			holder.image2 = (ImageView) convertView.findViewById(R.id.item_image2);
			holder.image3 = (ImageView) convertView.findViewById(R.id.item_image3);
			holder.image4 = (ImageView) convertView.findViewById(R.id.item_image4);
			holder.image5 = (ImageView) convertView.findViewById(R.id.item_image5);
			holder.image6 = (ImageView) convertView.findViewById(R.id.item_image6);
			holder.commentCount = (TextView) convertView.findViewById(R.id.comment_count);
			holder.categoryView = (TextView) convertView.findViewById(R.id.item_category);
			holder.imageRow = (LinearLayout) convertView.findViewById(R.id.comment_row);
			holder.commentLabel = (TextView) convertView.findViewById(R.id.comment_label);
			holder.image7 = (ImageView) convertView.findViewById(R.id.item_image7);
			holder.commentDivider = convertView.findViewById(R.id.item_content_divider);
			holder.userAvatar = (ImageView) convertView.findViewById(R.id.item_user_avatar);
			holder.userNameView = (TextView) convertView.findViewById(R.id.item_user_name);
			holder.updateTimeView = (TextView) convertView.findViewById(R.id.moy_createtime);
			holder.imageGrid = (RelativeLayout) convertView.findViewById(R.id.image_grid_layout);
			holder.voiceIcon = (ImageView) convertView.findViewById(R.id.item_voice_img);
			convertView.setTag(holder);
		}
		else {
			holder = (TopicHolder) convertView.getTag();
		}
	
		TopicMdl mdl = (TopicMdl) dataList.get(position);
		
		// parseInt needs a decimal string, so a null or non-numeric count throws
		// NumberFormatException. A count of 0 or less hides both the number and its label. For
		// example, "0" hides them and "12" shows 12.
		int commentCount = Integer.parseInt(mdl.getMoy_subject_com_count());
		if (commentCount <= 0) {
			holder.commentCount.setVisibility(View.GONE);
			holder.commentLabel.setVisibility(View.GONE);
		}
		else {
			holder.commentCount.setVisibility(View.VISIBLE);
			holder.commentLabel.setVisibility(View.VISIBLE);
			holder.commentCount.setText(String.valueOf(commentCount));
		}
		
		String categoryName = mdl.getMoy_subject_cate_name();
		// An empty or null category name falls back to a fixed label with one background colour,
		// and a named category gets a second colour. Both branches set text, visibility and
		// colour, so a recycled badge is fully reset.
		if (TextUtils.isEmpty(categoryName)) {
			holder.categoryView.setVisibility(View.VISIBLE);
			holder.categoryView.setText("其他");
			holder.categoryView.setBackgroundColor(0xff0e6ad0);
		}
		else {
			holder.categoryView.setText(categoryName);
			holder.categoryView.setVisibility(View.VISIBLE);
			holder.categoryView.setBackgroundColor(0xffff8c00);
		}
		
		List imgList = mdl.getCommentImageArray();

		// A non-empty image list shows the row, the divider and the grid. A null or empty list
		// takes the outer else branch and hides the grid and the divider.
		if (imgList != null && imgList.size() > 0) {
			holder.imageRow.setVisibility(View.VISIBLE);
			holder.commentDivider.setVisibility(View.VISIBLE);

            // A fresh config is built on each call: a 30dp square with a 16dp corner value and the
            // same placeholder, so comment images load smaller than the 48dp avatar.
            BitmapDisplayConfig config=bitmapLoader.loadDefautConfig();
            config.setLoadingBitmap(placeholderBitmap);
            config.setLoadfailBitmap(placeholderBitmap);
            config.setViewSize(DimensionUtil.dip2px(MYApplication.getInstance(), 30), DimensionUtil.dip2px(MYApplication.getInstance(), 30));
            config.setCornerPx(DimensionUtil.dip2px(MYApplication.getInstance(), 16));
            holder.imageGrid.setVisibility(View.VISIBLE);
            // The branches go from six or more images down to one. Each branch hides the slots
            // past the count and loads URL i into slot i+1. With 3 images, image1 to image3 show,
            // image4 to image7 are hidden and three loads run. With 8 images this first branch
            // runs and only the first six load.
            if (imgList.size() >= 6) {
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.VISIBLE);
                holder.image3.setVisibility(View.VISIBLE);
                holder.image4.setVisibility(View.VISIBLE);
                holder.image5.setVisibility(View.VISIBLE);
                holder.image6.setVisibility(View.VISIBLE);
                holder.image7.setVisibility(View.VISIBLE);
                // Each list element is cast to String before display, so the list must hold URL
                // strings.
                bitmapLoader.display(holder.image1, (String) imgList.get(0), config);
                bitmapLoader.display(holder.image2, (String) imgList.get(1), config);
                bitmapLoader.display(holder.image3, (String) imgList.get(2), config);
                bitmapLoader.display(holder.image4, (String) imgList.get(3), config);
                bitmapLoader.display(holder.image5, (String) imgList.get(4), config);
                bitmapLoader.display(holder.image6, (String) imgList.get(5), config);
            } else if (imgList.size() == 5) {
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.VISIBLE);
                holder.image3.setVisibility(View.VISIBLE);
                holder.image4.setVisibility(View.VISIBLE);
                holder.image5.setVisibility(View.VISIBLE);
                holder.image6.setVisibility(View.GONE);
                holder.image7.setVisibility(View.GONE);
                bitmapLoader.display(holder.image1, (String) imgList.get(0), config);
                bitmapLoader.display(holder.image2, (String) imgList.get(1), config);
                bitmapLoader.display(holder.image3, (String) imgList.get(2), config);
                bitmapLoader.display(holder.image4, (String) imgList.get(3), config);
                bitmapLoader.display(holder.image5, (String) imgList.get(4), config);
            } else if (imgList.size() == 4) {
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.VISIBLE);
                holder.image3.setVisibility(View.VISIBLE);
                holder.image4.setVisibility(View.VISIBLE);
                holder.image5.setVisibility(View.GONE);
                holder.image6.setVisibility(View.GONE);
                holder.image7.setVisibility(View.GONE);
                bitmapLoader.display(holder.image1, (String) imgList.get(0), config);
                bitmapLoader.display(holder.image2, (String) imgList.get(1), config);
                bitmapLoader.display(holder.image3, (String) imgList.get(2), config);
                bitmapLoader.display(holder.image4, (String) imgList.get(3), config);
            } else if (imgList.size() == 3) {
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.VISIBLE);
                holder.image3.setVisibility(View.VISIBLE);
                holder.image4.setVisibility(View.GONE);
                holder.image5.setVisibility(View.GONE);
                holder.image6.setVisibility(View.GONE);
                holder.image7.setVisibility(View.GONE);
                bitmapLoader.display(holder.image1, (String) imgList.get(0), config);
                bitmapLoader.display(holder.image2, (String) imgList.get(1), config);
                bitmapLoader.display(holder.image3, (String) imgList.get(2), config);
            } else if (imgList.size() == 2) {
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.VISIBLE);
                holder.image3.setVisibility(View.GONE);
                holder.image4.setVisibility(View.GONE);
                holder.image5.setVisibility(View.GONE);
                holder.image6.setVisibility(View.GONE);
                holder.image7.setVisibility(View.GONE);
                bitmapLoader.display(holder.image1, (String) imgList.get(0), config);
                bitmapLoader.display(holder.image2, (String) imgList.get(1), config);
            } else if (imgList.size() == 1) {
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.GONE);
                holder.image3.setVisibility(View.GONE);
                holder.image4.setVisibility(View.GONE);
                holder.image5.setVisibility(View.GONE);
                holder.image6.setVisibility(View.GONE);
                holder.image7.setVisibility(View.GONE);
                bitmapLoader.display(holder.image1, (String) imgList.get(0), config);
            } else {
                holder.image1.setVisibility(View.GONE);
                holder.image2.setVisibility(View.GONE);
                holder.image3.setVisibility(View.GONE);
                holder.image4.setVisibility(View.GONE);
                holder.image5.setVisibility(View.GONE);
                holder.image6.setVisibility(View.GONE);
                holder.image7.setVisibility(View.GONE);
                holder.imageGrid.setVisibility(View.GONE);
            }
		}
		else  {
			// No comment images means no grid and no divider.
			holder.imageGrid.setVisibility(View.GONE);
			holder.commentDivider.setVisibility(View.GONE);
		}
		// The title is always set, even when it is null.
		holder.titleView.setText(mdl.getMoy_subject_title());
		// Content that is null or only whitespace hides the view. Otherwise the HTML is parsed
		// with an HtmlImageGetter bound to this TextView, which fromHtml calls for each embedded
		// image, and with no tag handler.
		if (mdl.getSubject_content() != null && mdl.getSubject_content().trim().length() > 0) {
			holder.contentView.setText(Html.fromHtml(mdl.getSubject_content(), new HtmlImageGetter(
					MYApplication.getInstance(), holder.contentView), null));
			holder.contentView.setVisibility(View.VISIBLE);
		}
		else {
			holder.contentView.setVisibility(View.GONE);
		}
		
		// Only the first 10 characters are kept: a 19-character value keeps indices 0 to 9. Null
		// and values of 10 characters or fewer pass through unchanged.
		String updateTime = mdl.getUpdatetime();
		if (updateTime != null && updateTime.length() > 10) {
			updateTime = updateTime.substring(0, 10);
		}
		holder.updateTimeView.setText(updateTime);
		// The empty-string default keeps a recycled row from showing an earlier author's name when
		// this name is empty.
		holder.userNameView.setText(StringUtils.defaultIfEmpty(mdl.getMoy_user_name(), ""));
		
		String avatar = mdl.getMoy_user_img_small();
		// The avatar uses the constructor's 48dp config, not the per-call comment-image config.
		bitmapLoader.display(holder.userAvatar, avatar, displayConfig);
		
		// The voice marker is set both ways for the same recycling reason as the other optional
		// views.
		if (mdl.isHasVoice()) {
			holder.voiceIcon.setVisibility(View.VISIBLE);
		}
		else {
			holder.voiceIcon.setVisibility(View.GONE);
		}
		return convertView;
	}
}
