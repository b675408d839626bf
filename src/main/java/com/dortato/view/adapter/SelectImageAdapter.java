/*
 * Shows ImageMdl thumbnails for picking several images, where an item whose isChoosen() is 1 gets
 * a translucent mask and its selection number. getView only reflects the state held in each
 * ImageMdl; nothing here changes selection or numbering. Thumbnails load through FinalBitmap with
 * one shared default image.
 */
package com.dortato.view.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.album.ImageMdl;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

/**
 * 图片多选适配器
 */
public final class SelectImageAdapter extends BaseAdapter {

    /**
     * 数据源列表
     */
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
     * Overwritten on every getView call with the holder of the row being bound; only that call
     * uses the value.
     */
    private SelectImageHolder holder = null;

    /**
     * 构造方法
     *
     * @param list
     */
    public SelectImageAdapter(ArrayList list) {
        // The list must be non-null, since getCount reads its size.
        this.dataList = list;

        this.finalBitmap = FinalBitmap.create(MYApplication.getInstance());

        this.defaultBitmap = BitmapFactory.decodeResource(
                MYApplication.getInstance().getResources(),
                R.drawable.default_thumbnail);
    }

    /**
     * 释放默认图片资源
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
        if (convertView == null) {
            // New rows build a holder and cache it as the view tag; recycled rows take it back
            // from the tag.
            holder = new SelectImageHolder(this);
            convertView = LayoutInflater.from(MYApplication.getInstance())
                    .inflate(R.layout.item_select_image, null);
            holder.imageView = ((ImageView) convertView
                    .findViewById(R.id.photo_imgs));
            holder.selectedLayout = ((LinearLayout) convertView
                    .findViewById(R.id.nums_layout));
            holder.indexText = ((TextView) convertView
                    .findViewById(R.id.nums));
            holder.selectedMask = ((ImageView) convertView
                    .findViewById(R.id.touming));
            convertView.setTag(holder);
        } else {
            holder = (SelectImageHolder) convertView.getTag();
        }

        ImageMdl imageMdl = (ImageMdl) this.dataList.get(position);
        // isChoosen is compared with 1, so any other value counts as not chosen.
        holder.selectedLayout
                .setVisibility(imageMdl.isChoosen() == 1 ? View.VISIBLE
                        : View.GONE);

        if (imageMdl.isChoosen() == 1) {
            // mutate gives this view its own drawable state, so the alpha change does not spread
            // to other views sharing the same background; 120 of 255 leaves the mask partly
            // transparent.
            holder.selectedMask.getBackground().mutate().setAlpha(120);

            holder.selectedMask.setVisibility(View.VISIBLE);
            holder.indexText.setVisibility(View.VISIBLE);
            // Writes the item's stored index as decimal text.
            holder.indexText.setText(new StringBuilder(String.valueOf(imageMdl.getIndex())).toString());
        } else {
            // Alpha goes back to 255 because a recycled view may still carry the 120 set for a
            // chosen item.
            holder.selectedMask.getBackground().mutate().setAlpha(255);

            holder.selectedMask.setVisibility(View.GONE);
            holder.indexText.setVisibility(View.GONE);
            holder.indexText.setText("");
        }

        // The default thumbnail serves as both the loading and the failure image.
        this.finalBitmap.display(holder.imageView,
                StringUtils.defaultIfEmpty(imageMdl.getPath(), ""), this.defaultBitmap,
                this.defaultBitmap);

        return convertView;
    }

}
