/*
 * Renders TopicMdl entries as topic_item rows: comment count, category badge, title, HTML
 * description, the date part of the update time, author name, rounded avatar and a voice marker.
 * The constructor works from the application context and builds one avatar display config that
 * every row shares. getView binds each row through a TopicViewHolder stored in the view's tag.
 */
package com.dortato.view.adapter;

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

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.HtmlImageGetter;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.main.TopicMdl;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.DimensionUtil;

/**
 * 话题列表属性适配器
 */
public final class TopicListAdapter extends BaseAdapter {

    /**
     * Used by reference; every element must be a TopicMdl for the cast in getView.
     */
    private ArrayList dataList;
    private FinalBitmap bitmapLoader;
    private Bitmap defaultBitmap;
    private BitmapDisplayConfig displayConfig;

    public TopicListAdapter(ArrayList dataList) {

        this.dataList = dataList;
        bitmapLoader = FinalBitmap.create(MYApplication.getInstance());
        defaultBitmap = BitmapFactory.decodeResource(MYApplication.getInstance().getResources(),
                R.drawable.default_avatar);
        displayConfig = bitmapLoader.loadDefautConfig();
        // Avatars are decoded at 48dp square with a 24dp corner, half the side. default_avatar
        // covers both loading and failure.
        displayConfig.setViewSize(DimensionUtil.dip2px(MYApplication.getInstance(), 48),
                DimensionUtil.dip2px(MYApplication.getInstance(), 48));
        displayConfig.setCornerPx(DimensionUtil.dip2px(MYApplication.getInstance(), 24));
        displayConfig.setLoadfailBitmap(defaultBitmap);
        displayConfig.setLoadingBitmap(defaultBitmap);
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

        TopicViewHolder viewHolder;
        // The reuse test calls toString on the tag, so any recycled view passed in must carry a
        // non-null tag. Otherwise topic_item is inflated again with a fresh holder.
        if (convertView == null || !"item".equals(convertView.getTag().toString())) {
            viewHolder = new TopicViewHolder();

            // Inflating without a parent ignores the root layout params from the XML. Each holder
            // field is looked up once per inflated row.
            convertView = LayoutInflater.from(MYApplication.getInstance()).inflate(
                    R.layout.topic_item, null);
            viewHolder.headerView = (TextView) convertView.findViewById(R.id.topic_item_title_header);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_topicTitle);
            viewHolder.descView = (TextView) convertView.findViewById(R.id.tv_topicDesc);
            viewHolder.photoView1 = (ImageView) convertView.findViewById(R.id.iv_photo1);
            viewHolder.photoView2 = (ImageView) convertView.findViewById(R.id.iv_photo2);
            viewHolder.photoView3 = (ImageView) convertView.findViewById(R.id.iv_photo3);
            viewHolder.photoView4 = (ImageView) convertView.findViewById(R.id.iv_photo4);
            viewHolder.photoView5 = (ImageView) convertView.findViewById(R.id.iv_photo5);
            viewHolder.photoView6 = (ImageView) convertView.findViewById(R.id.iv_photo6);
            viewHolder.commentCountView = (TextView) convertView.findViewById(R.id.topic_num_comments_view);
            viewHolder.categoryView = (TextView) convertView.findViewById(R.id.category_view);
            viewHolder.imageContainer = (LinearLayout) convertView.findViewById(R.id.topic_list_image_container);
            viewHolder.commentCountLabel = (TextView) convertView.findViewById(R.id.num_comments_label_view);
            viewHolder.thumbImageView = (ImageView) convertView.findViewById(R.id.iv_thumb);
            viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar);

            viewHolder.userNameView = (TextView) convertView.findViewById(R.id.tv_username);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.topicItemLayout);
            viewHolder.voiceIcon = (ImageView) convertView.findViewById(R.id.icon_voice);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TopicViewHolder) convertView.getTag();
        }

        TopicMdl item = (TopicMdl) dataList.get(position);
        // The comment count must be a decimal integer string; parseInt throws on null or any other
        // text. A count of zero or less hides both the number and its label.
        int commentCount = Integer.parseInt(item.getMoy_subject_com_count());
        if (commentCount <= 0) {
            viewHolder.commentCountView.setVisibility(View.GONE);
            viewHolder.commentCountLabel.setVisibility(View.GONE);
        } else {
            viewHolder.commentCountView.setVisibility(View.VISIBLE);
            viewHolder.commentCountLabel.setVisibility(View.VISIBLE);
            viewHolder.commentCountView.setText(String.valueOf(commentCount));
        }
        String categoryName = item.getMoy_subject_cate_name();
        // An empty category shows the fallback label "其他" on blue, and a named one shows on
        // orange. Both branches set text, visibility and color because rows are recycled.
        if(TextUtils.isEmpty(categoryName)) {
            viewHolder.categoryView.setVisibility(View.VISIBLE);
            viewHolder.categoryView.setText("其他");
            viewHolder.categoryView.setBackgroundColor(0xFF0E6AD0);
        } else {
            viewHolder.categoryView.setText(categoryName);
            viewHolder.categoryView.setVisibility(View.VISIBLE);
            viewHolder.categoryView.setBackgroundColor(0xFFFF8c00);
        }

        viewHolder.titleView.setText(item.getMoy_subject_title());
        // A null or whitespace-only description hides the view. Otherwise it is parsed as HTML,
        // with an HtmlImageGetter built around descView supplying drawables for img tags.
        if (item.getMoy_subject_desc() != null && item.getMoy_subject_desc().trim().length() > 0) {
            viewHolder.descView.setText(Html.fromHtml(item.getMoy_subject_desc(),
                    new HtmlImageGetter(MYApplication.getInstance(),
                            viewHolder.descView), null));
            viewHolder.descView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.descView.setVisibility(View.GONE);
        }

        String time = item.getUpdatetime();
        // Keeps the first 10 characters, the date part of a "yyyy-MM-dd HH:mm:ss" value. Null, or
        // a string of 10 characters or fewer, shows unchanged.
        viewHolder.timeView.setText(time != null && time.length() > 10 ? time.substring(0, 10) : time);

        // Falls back to "未知用户" when the name is empty.
        viewHolder.userNameView.setText(StringUtils.defaultIfEmpty(item.getMoy_user_name(), "未知用户"));
        bitmapLoader.display(viewHolder.avatarView, item.getMoy_user_img_small(),
                displayConfig);

        // Set both ways because a recycled row may still show the previous topic's icon.
        if(item.isHasVoice()) {
            viewHolder.voiceIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.voiceIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

}
