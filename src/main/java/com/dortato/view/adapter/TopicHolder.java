/*
 * Caches the child views of one topic row, so TopicAdapter looks each one up only once per
 * inflation. image1 to image6 receive comment image URLs in list order, and image7 is only shown
 * or hidden.
 */
package com.dortato.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class TopicHolder {
    final TopicAdapter adapter;
    TextView indexView;
    TextView titleView;
    TextView contentView;
    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;
    ImageView image5;
    ImageView image6;
    ImageView image7;
    TextView commentCount;
    TextView categoryView;
    LinearLayout imageRow;
    TextView commentLabel;
    View commentDivider;
    ImageView userAvatar;
    TextView userNameView;
    TextView updateTimeView;
    RelativeLayout imageGrid;
    ImageView voiceIcon;

    TopicHolder(TopicAdapter adapter) {
        this.adapter = adapter;
    }
}
