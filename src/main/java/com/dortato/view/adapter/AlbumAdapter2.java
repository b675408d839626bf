/*
 * Shows a flat list of album items two per row: row p binds item 2p to the left container and item
 * 2p+1, when it exists, to the right one. getView stamps each item with its list index and stores
 * it as the tag of its container, so the click and long-click listeners created here can read the
 * item back and compare its index with selectedPosition. selectedPosition and locked are shared
 * with those listeners, and a change of selection is followed by notifyDataSetChanged so every row
 * redraws its markers.
 */
package com.dortato.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.album.AlbumItemMdl;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.util.misc.ImageUtil;

/**
 * 相册适配器
 *
 */
public final class AlbumAdapter2 extends BaseAdapter {

    private LayoutInflater mInflater;
    Context mContext;
    /**
     * Holds the caller's list itself, not a copy, so later edits to it appear once the adapter is
     * notified; never null after construction.
     */
    private ArrayList dataList;
    /**
     * 图片加载类
     */
    private FinalBitmap finalBitmap;
    /**
     * 默认空图
     */
    private Bitmap defaultBitmap;

    /**
     * List index of the selected item, or -1 for none; compared with the index stored on each item
     * in getView and changed by AlbumLongClickListener.
     */
    int selectedPosition = -1;
    /**
     * Once true, getView stops attaching long-click listeners to rows it binds; nothing here sets
     * it back to false.
     */
    private boolean locked = false;//是否锁定（不可以长按了）
    /**
     * Copied onto each long-pressed item by AlbumLongClickListener.
     */
    String meditorName;

    /**
     * 构造方法
     *
     * @param list
     */
    public AlbumAdapter2(Context context, ArrayList list, String publisher) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        dataList = list;
        this.meditorName = publisher;

        this.finalBitmap = FinalBitmap.create(context);
        this.defaultBitmap = ImageUtil.readBitmap(context, R.drawable.default_album_cover);

        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        if (dataList == null) dataList = new ArrayList();
    }

    /**
     * 锁定后，不可以进行长按操作
     */
    public final void lock() {
        locked = true;
    }

    public final void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * 释放默认图片资源
     */
    public final void recycleDefaultBitmap() {
        if (this.defaultBitmap != null && !this.defaultBitmap.isRecycled()) {
            this.defaultBitmap.recycle();
            // Cleared so a repeated call does nothing.
            this.defaultBitmap = null;
        }
    }

    @Override
    public final int getCount() {
        // Row count is the item count halved and rounded up: 5 items give 2 + 1 = 3 rows, the last
        // holding one item, and 0 items give 0 rows.
        return dataList.size() % 2 == 0 ? dataList.size() / 2
                : dataList.size() / 2 + 1;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
                              ViewGroup parent) {

        // Views are inflated and looked up only for a new row; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            ItemViewHolder holder = new ItemViewHolder(this);
            convertView = mInflater.inflate(
                    R.layout.item_album_two_column, null);
            //第一条数据
            holder.topLayout = ((RelativeLayout) convertView
                    .findViewById(R.id.leftContainer));
            holder.nameText = ((TextView) convertView
                    .findViewById(R.id.nameLeft));
            holder.countText = ((TextView) convertView
                    .findViewById(R.id.createTvLeft));
            holder.coverImage = ((ImageView) convertView
                    .findViewById(R.id.imgLeft));
            holder.publicImage = (ImageView) convertView
                    .findViewById(R.id.imgRight);
            holder.bottomLayout = ((RelativeLayout) convertView
                    .findViewById(R.id.rightContainer));
            holder.titleText = ((TextView) convertView
                    .findViewById(R.id.nameRight));
            holder.subtitleText = ((TextView) convertView
                    .findViewById(R.id.createTvRight));
            holder.statusImage = ((ImageView) convertView
                    .findViewById(R.id.leftFlagIv));
            holder.arrowImage = ((ImageView) convertView
                    .findViewById(R.id.rightFlagIv));

            convertView.setTag(holder);
        }

        ItemViewHolder holder = (ItemViewHolder) convertView.getTag();

        //第一条数据
        AlbumItemMdl topData = (AlbumItemMdl) this.dataList.get(position * 2);
        // The item records its own list index because the listeners only see it through the view
        // tag and must match it to selectedPosition; row 2 stamps index 4 here.
        topData.setIndex(position * 2);

        finalBitmap.display(holder.coverImage, topData.getMoy_photo_path_120_120(),
                this.defaultBitmap, this.defaultBitmap);
        // Label is the category name followed by its count in parentheses, with 0 given to
        // parseInt as the fallback: a name Trip with count 12 shows Trip(12).
        holder.nameText.setText(topData.getMoy_photo_cate_name()
                + "(" + StringUtils.parseInt(topData.getMoy_photo_cate_cnt(), 0) + ")");
        // Falls back to the R.string.wz text when the user name is empty.
        holder.countText.setText(StringUtils.defaultIfEmpty(
                topData.getMoy_user_name(), MYApplication.getInstance()
                        .getString(R.string.wz)));
        holder.topLayout.setTag(topData);//保存此条数据
        // Long-press selection is wired only while the adapter is not locked.
        if (!locked)
            holder.topLayout
                    .setOnLongClickListener(new AlbumLongClickListener(this));
        holder.topLayout.setOnClickListener(new PublishClickListener(this));
        // The left marker shows only for the selected item.
        if (topData.getIndex() == selectedPosition) {
            holder.statusImage.setVisibility(View.VISIBLE);
        } else {
            holder.statusImage.setVisibility(View.GONE);
        }

        //第二条数据
        if (dataList.size() > position * 2 + 1) {
            AlbumItemMdl bottomData = (AlbumItemMdl) this.dataList.get(position * 2 + 1);
            bottomData.setIndex(position * 2 + 1);

            holder.bottomLayout.setVisibility(View.VISIBLE);
            finalBitmap.display(holder.publicImage, bottomData.getMoy_photo_path_120_120(),
                    this.defaultBitmap, this.defaultBitmap);
            holder.titleText.setText(bottomData.getMoy_photo_cate_name()
                    + "(" + StringUtils.parseInt(bottomData.getMoy_photo_cate_cnt(), 0) + ")");
            holder.subtitleText.setText(StringUtils.defaultIfEmpty(
                    bottomData.getMoy_user_name(), MYApplication
                            .getInstance().getString(R.string.wz)));
            holder.bottomLayout.setTag(bottomData);//保存此条数据
            // The right container gets PublishLongClickListener rather than
            // AlbumLongClickListener, and OpenPhotoClickListener for taps.
            if (!locked)
                holder.bottomLayout
                        .setOnLongClickListener(new PublishLongClickListener(this));
            holder.bottomLayout.setOnClickListener(new OpenPhotoClickListener(
                    this));
            if (bottomData.getIndex() == selectedPosition) {
                holder.arrowImage.setVisibility(View.VISIBLE);
            } else {
                holder.arrowImage.setVisibility(View.GONE);
            }
        } else {
            // 如果没有了
            holder.bottomLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

}
