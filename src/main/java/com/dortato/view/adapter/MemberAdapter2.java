/*
 * Shows one row per NewMemeberItem, each with an avatar loaded through FinalBitmap and a user
 * name. An item with neither user id nor image is drawn as a placeholder text view instead. Every
 * row shares one default avatar while loading or when loading fails, and rows are recycled through
 * MemberHolder2 kept in each view's tag.
 */
package com.dortato.view.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.main.memeber.NewMemeberItem;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

/**
 * 成员适配器
 *
 */
public final class MemberAdapter2 extends BaseAdapter {

    private ArrayList dataList;

    /**
     * 默认空图
     */
    private Bitmap defaultBitmap;

    /**
     * 图片加载类
     */
    private FinalBitmap finalBitmap;

    /**
     * 构造方法
     *
     * @param aList
     */
    public MemberAdapter2(ArrayList aList) {
        // Keeps the caller's list itself; it must be non-null, as getCount reads its size.
        this.dataList = aList;

        this.finalBitmap = FinalBitmap.create(MYApplication.getInstance());

        // Decoded once and shared by every row.
        this.defaultBitmap = BitmapFactory.decodeResource(MYApplication.getInstance().getResources(), R.drawable.default_avatar);
    }

    /**
     * 释放默认头像资源
     */
    public final void recycleDefaultBitmap() {
        if (this.defaultBitmap != null && !this.defaultBitmap.isRecycled()) {
            this.defaultBitmap.recycle();
        }
    }

    @Override
    public final int getCount() {
        return this.dataList.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.dataList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MemberHolder2 holder = null;

        if (convertView == null) {
            holder = new MemberHolder2(this);

            convertView = LayoutInflater.from(MYApplication.getInstance()).inflate(R.layout.item_member2, null);

            holder.avatarView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.nameView = (TextView) convertView.findViewById(R.id.userNameText);
            holder.placeholderView = (TextView) convertView.findViewById(R.id.shenglue);

            convertView.setTag(holder);
        } else {
            holder = (MemberHolder2) convertView.getTag();
        }

        NewMemeberItem item = (NewMemeberItem) this.dataList.get(position);
        // Both id and image empty marks a placeholder entry: avatar and name go INVISIBLE, so they
        // still take their space, and the placeholder text shows.
        if (StringUtils.isEmpty(item.getUserId())
                && StringUtils.isEmpty(item.getUserImg())) {
            holder.avatarView.setVisibility(View.INVISIBLE);
            holder.nameView.setVisibility(View.INVISIBLE);
            holder.placeholderView.setVisibility(View.VISIBLE);
        } else {
            // All three visibilities are set in both branches because a recycled view may carry
            // the other state.
            holder.avatarView.setVisibility(View.VISIBLE);
            holder.placeholderView.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.VISIBLE);

            // The default avatar is passed for both the loading and the failed image.
            this.finalBitmap.display(holder.avatarView, item.getUserImg(),
                    this.defaultBitmap, this.defaultBitmap);
            holder.nameView.setText(StringUtils.defaultIfEmpty(item.getUserName(), ""));
        }

        return convertView;
    }

}
